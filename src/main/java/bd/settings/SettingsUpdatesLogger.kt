/*
 * Logs at info level each received flag that says whether settings updates are allowed.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

private object SettingsUpdatesLogger : Consumer<Boolean> {
    override fun accept(allowSettingsUpdates: Boolean) {
        Log.info("allow settings updates: $allowSettingsUpdates")
    }
}
