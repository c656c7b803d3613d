/*
 * Records that result conditions appeared, with the warning and error counts plus profile module
 * properties, as a timed start event.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

/**
 * The analytics service defaults to the one MimiCore returns for this key and can be passed in
 * instead, for instance in tests.
 */
public class TrackResultConditionsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResultConditionsAppearUseCase {
    override fun invoke(
        warnings: Int,
        errors: Int
    ) {
        val props = mapOf(
            "warnings" to warnings,
            "errors" to errors,
        ).withProfileModuleProperties()

        val event = ResultConditionsAppearTrackingEvent(properties = props)
        analyticsService.trackWithDuration(event)
    }
}
