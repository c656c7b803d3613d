package bd.utils

import java.util.Locale

/**
 * The device locale, in one place so that it can be overridden (e.g. for testing other countries).
 */
class BdLocale {

    /**
     * When set, returned by [getDefaultLocale] instead of the device locale.
     */
    @Volatile
    var _override: Locale? = null

    /**
     * The override wins whenever it is set; setting it back to null restores the device locale.
     */
    fun getDefaultLocale(): Locale = _override ?: Locale.getDefault()
}
