/*
 * Sends tracking events to Mixpanel through an AnalyticsRunner and keeps an in-memory record of
 * each one it sends. useProductionAnalytics picks the production or development environment. Both
 * public track methods go through one private track, which runs inside debugAnalytics.
 */
package io.mimi.sdk.core.internal.analytics

import androidx.annotation.Keep
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

internal class DebugAnalyticsServiceImpl(
    private val analyticsRunner: AnalyticsRunner,
    private val analyticsMsdkPropertiesMapper: AnalyticsMsdkPropertiesMapper
) : AnalyticsService {

    private val log by Log

    @Keep
    internal var useProductionAnalytics: Boolean = false
        private set

    @Keep
    internal val previouslyTrackedEvents = mutableListOf<Triple<Long, String, Map<String, Any?>>>()

    @Keep
    internal fun flushEvents() {
        debugAnalytics { it.flush() }
    }

    override fun track(event: TrackingEvent) {
        track(event, null)
    }

    override fun trackWithDuration(event: TrackingStartEvent) {
        track(event, event.finishEventName)
    }

    /**
     * finishEventName is non-null only when called from trackWithDuration. In that case timeEvent
     * starts a timer under the finish name after the start event is sent.
     */
    private fun track(event: TrackingEvent, finishEventName: String?) = debugAnalytics {
        log.d("Tracked event -> ${event.eventName} with flag useProductionAnalytics == $useProductionAnalytics")

        val msdkProperties = analyticsMsdkPropertiesMapper.map(event)
        it.trackMap(event.eventName, msdkProperties)

        previouslyTrackedEvents.add(Triple(System.currentTimeMillis(), event.eventName, msdkProperties))

        finishEventName?.let { eventName ->
            it.timeEvent(eventName)
        }
    }

    private fun debugAnalytics(block: (MixpanelAPI) -> Unit) {
        // false maps to DEVELOPMENT and true to PRODUCTION. The runner calls the lambda with the
        // MixpanelAPI as receiver, and the lambda passes it to block.
        val analyticsEnv = when (useProductionAnalytics) {
            true -> AnalyticsEnvironment.PRODUCTION
            else -> AnalyticsEnvironment.DEVELOPMENT
        }
        analyticsRunner.run(analyticsEnv) { block(this) }
    }
}
