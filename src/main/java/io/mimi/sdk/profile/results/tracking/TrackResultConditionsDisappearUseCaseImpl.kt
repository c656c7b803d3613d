/*
 * Records that result conditions disappeared, sending an event whose properties start empty and
 * get the profile module properties added.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

public class TrackResultConditionsDisappearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResultConditionsDisappearUseCase {
    override fun invoke() {
        val props = mapOf<String, Any>().withProfileModuleProperties()
        val event = ResultConditionsDisappearTrackingEvent(properties = props)
        // Sent with plain track; its event name matches the finish name set on
        // ResultConditionsAppearTrackingEvent.
        analyticsService.track(event)
    }
}
