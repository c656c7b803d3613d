/*
 * Tracks an onboarding API failure from an empty starting map. The profile module's SDK properties
 * are added first, the result is passed through withErrorProperties with the exception, and the
 * event is then tracked.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

class TrackProfileOnboardingApiFailureUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(exception: Exception) {
        val properties = withProfileModuleProperties(
            properties = emptyMap()
        ).withErrorProperties(exception)
        ProfileOnboardingFailureTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
