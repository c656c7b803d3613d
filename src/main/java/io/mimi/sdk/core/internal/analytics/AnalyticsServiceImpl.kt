/*
 * Tracks events through the runner. When the state is enabled, it sends the event name with the
 * mapped properties. Otherwise it only logs the event.
 */
package io.mimi.sdk.core.internal.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

internal class AnalyticsServiceImpl(
    private val analyticsRunner: AnalyticsRunner,
    private val analyticsMsdkPropertiesMapper: AnalyticsMsdkPropertiesMapper
): AnalyticsService {

    private val log: Log by Log

    /**
     * If set, this handler gets the event, the finish name and the wall-clock millis after each
     * event is sent.
     */
    var trackingNotificationHandler: ((DebugTrackingNotification) -> Unit)? = null
        private set

    override fun track(event: TrackingEvent) {
        this.track(event, null)
    }

    override fun trackWithDuration(event: TrackingStartEvent) {
        this.track(event, event.finishEventName)
    }

    /**
     * finishEventName is null for plain events and is the start event's finish name for timed
     * events.
     */
    private fun track(event: TrackingEvent, finishEventName: String?) {
        return analytics { state ->
            when (state.isEnabled) {
                true -> {
                    trackMap(event.eventName, analyticsMsdkPropertiesMapper.map(event))
                    log.d("Tracked event -> \"${event.eventName}\" - ${event.properties} with environment: $state")
                    // timeEvent starts a Mixpanel timer, so the later event with that finish name
                    // is sent with its duration.
                    finishEventName?.let(this@analytics::timeEvent)
                    trackingNotificationHandler?.let { it(DebugTrackingNotification(event, finishEventName, System.currentTimeMillis())) }
                }
                else -> log.d("Analytics is disabled, not tracking event -> \"${event.eventName}\" - ${event.properties} with environment: $state")
            }
        }
    }

    // Internal functions
    private fun analytics(block: MixpanelAPI.(AnalyticsState) -> Unit) {
        // Always uses the runner's default environment.
        analyticsRunner.run(block)
    }
}
