/*
 * Tracks onboarding completion with no caller input: let turns the profile module's property map
 * into the event, and apply sends it to track and discards the returned event.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackUserOnboardingCompleteUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        withProfileModuleProperties(
            properties = emptyMap()
        ).let { properties ->
            ProfileOnboardingCompleteEvent(
                properties = properties
            )
        }
            .apply(analyticsService::track)
    }
}
