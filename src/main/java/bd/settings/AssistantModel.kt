/*
 * Builds the voice-assistant choice list for the settings screen and opens the Alexa app for the
 * connected headphone. onResume fetches the headphone serial number and caches it. It then
 * combines three headphone property streams (capabilities, Alexa app connection and current
 * assistant state) and turns each combined triple into Data through makeEntries. triggerAmaApp
 * reads the cached serial to build its link, so it relies on onResume having received the serial
 * first.
 */
package bd.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bd.utils.BdLocale
import bd.utils.BdViewModel
import bx.logging.Log
import bx.system.ui.Activities
import io.reactivex.rxjava3.kotlin.Observables
import java.util.Locale

@Suppress("FunctionName")
class AssistantModel(
    private val headphoneData: HeadphoneData = SettingsModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
    private val locale: BdLocale = SettingsModule.onResolve(BdLocale::class.java) as BdLocale,
    private val activities: Activities = SettingsModule.onResolve(Activities::class.java) as Activities
) : BdViewModel<AssistantModel.Data>(Data()) {

    /**
     * Recomputed on every read from the current default locale: the upper-cased country code is
     * matched against a fixed list, so a Canadian locale gives false.
     */
    private val mayShowAlexa: Boolean get() = locale.getDefaultLocale().let { locale ->
        Log.verbose { "mayShowAlexa? $locale" }
        listOf("US", "GB", "IE", "DE", "AT", "JP", "FR", "IT", "ES").contains(locale.country.uppercase(locale))
    }

    private fun makeEntries(hasAlexa: Boolean, isConnected: Boolean, selected: Int): Data {
        // randomly switch the locale when run from the IDE
        if (BuildConfig.IDE_RUN) {
            locale._override = if (Math.random() > 0.5) Locale.CANADA else null
        }
        // && binds tighter than ||, so an already selected Alexa entry stays visible even without
        // the capability or outside the listed countries: hasAlexa=false and selected=2 gives
        // true.
        val showAlexa = hasAlexa && mayShowAlexa || selected == ALEXA
        return Data(listOfNotNull(
            default_(selected),
            disabled(selected),
            alexa(showAlexa, selected, isConnected)
        ))
    }

    private fun default_(selected: Int) = Entry(DEFAULT, R.string.voice_assistant_default, selected = selected == DEFAULT)

    private fun disabled(selected: Int) = Entry(DISABLED, R.string.voice_assistant_disabled, selected = selected == DISABLED)

    /**
     * Returns null to drop the entry. When shown, the entry is available only while the Alexa app
     * is connected, and only an unavailable entry gets the not-connected hint.
     */
    private fun alexa(showAlexa: Boolean, selected: Int, isConnected: Boolean): Entry? = when {
        !showAlexa -> null
        else -> Entry(ALEXA, R.string.voice_assistant_alexa, selected = selected == ALEXA, available = isConnected).let { entry ->
            entry.copy(hint = entry.takeUnless { it.available }?.let { R.string.voice_assistant_alexa_not_connected })
        }
    }

    /**
     * Null until the serial-number request in onResume succeeds; triggerAmaApp puts it into the
     * link as is.
     */
    private var cachedSerialNumber: String? = null

    data class Data(
        val entries: List<Entry> = emptyList()
    ) {
        /**
         * True only for the empty starting Data, since makeEntries always yields at least the
         * default and disabled entries.
         */
        val isLoading = entries.isEmpty()
    }

    data class Entry(
        val assistantId: Int,
        @StringRes val label: Int,
        @StringRes val hint: Int? = null,
        val selected: Boolean = false,
        val available: Boolean = true
    ) {
        val isAma: Boolean get() =
            assistantId == ALEXA
    }

    fun onResume() {
        val hasAlexa = headphoneData.flat<Set<BdProperty>>(BdProperty.Capabilities)
            .map { it.contains(BdProperty.AmaAppConnected) }
        val isAlexaConnected = headphoneData.flat<Boolean>(BdProperty.AmaAppConnected)
        val selected = headphoneData.flat<Int>(BdProperty.AssistantState)

        // The combination starts only after the serial fetch succeeds; combineLatest then waits
        // for one value from each stream and emits a new triple on any later change.
        autoUpdate(headphoneData.serialNumber.doOnSuccess { cachedSerialNumber = it }.flatMapObservable { Observables.combineLatest(hasAlexa, isAlexaConnected, selected) }, "onResume") {
            makeEntries(it.first, it.second, it.third)
        }
    }

    /**
     * Any exception from resolving or starting activities is logged, and the call returns Unit
     * either way.
     */
    fun triggerAmaApp() = runCatching {
        activities.withActivity { activity ->
            val uri = Uri.parse("https://alexa.amazon.com/?fragment=v2/accessory-settings/gateway?deviceid=$cachedSerialNumber")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val res = intent.resolveActivity(activity.packageManager)
            // The link opens only if the resolved handler's component text contains the Alexa
            // package id; any other handler, or none, falls back to the store page.
            if (res != null && res.toString().contains(ALEXA_APP_ID)) {
                activity.startActivity(intent)
            } else {
                redirectToPlayStore(activity)
            }
        }
    }.onFailure {
        Log.error(it)
    }.let { Unit }

    private fun redirectToPlayStore(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$ALEXA_APP_ID"))
        // Starts the store intent only if some activity can handle it; otherwise it records a
        // tracked error.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            Log.trackedError { "failed redirecting to play store" }
        }
    }

    companion object {
        /**
         * These ids are both Entry.assistantId values and the raw AssistantState values they are
         * compared with.
         */
        private const val DEFAULT = 0
        private const val DISABLED = 1
        private const val ALEXA = 2
        private const val ALEXA_APP_ID = "com.amazon.dee.app"
        private const val REDIRECT_URL = "https://alexa.amazon.com/?fragment=v2/accessory-settings/gateway?deviceid="
    }
}
