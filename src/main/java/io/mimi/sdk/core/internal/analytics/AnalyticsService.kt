/*
 * Analytics contracts: an event is a name plus a property map, a start event also names the event
 * that ends its timing, and a factory builds the Mixpanel client for an environment.
 */
package io.mimi.sdk.core.internal.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI

interface AnalyticsService {
    fun track(event: TrackingEvent)

    /** Tracks [event] and times until [TrackingStartEvent.finishEventName] is tracked. */
    fun trackWithDuration(event: TrackingStartEvent)
}

interface TrackingEvent {
    val eventName: String
    val properties: Map<String, Any?>
}

interface TrackingStartEvent : TrackingEvent {
    val finishEventName: String
}

enum class AnalyticsEnvironment { PRODUCTION, DEVELOPMENT }

internal interface MixpanelApiFactory {
    fun getInstance(analyticsEnvironment: AnalyticsEnvironment, optOutTrackingDefault: Boolean): MixpanelAPI
}

internal interface TrackCoreStartUseCase {
    operator fun invoke()
}
