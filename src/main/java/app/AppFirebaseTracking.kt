package app

import android.content.Context
import android.os.Bundle
import bd.utils.TrackingEvent
import bx.logging.Log
import com.google.firebase.analytics.FirebaseAnalytics

/** The tracking events to analytics (only logged in debug builds). */
class AppFirebaseTracking(context: Context, private val config: AppConfig) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Screen changes map to screen_view; null is ignored and any other event is sent by its
     * toString, without parameters.
     */
    fun track(event: Any?) = when (event) {
        is TrackingEvent.ScreenChange -> send("screen_view", Bundle().apply {
            putString("screen_name", event.name)
            putString("screen_class", event.fragment.javaClass.simpleName)
        })
        is TrackingEvent.UserInteraction -> send(event.name, Bundle().apply { putString("value", event.value?.toString()) })
        null -> Unit
        else -> send(event.toString(), null)
    }

    /** An event [name] whose one parameter is [value] (e.g. the rating prompt's answer). */
    fun track(name: String, value: Any?) = send(name, Bundle().apply { putString("value", value?.toString()) })

    private fun send(name: String, params: Bundle?) {
        Log.verbose { "track $name $params" }
        // Debug-enabled configs only log the event, so their use stays out of analytics.
        if (!config.isDebugEnabled) analytics.logEvent(name, params)
    }
}
