/*
 * Records the "Profile Onboarding Test" event. Each invocation builds an empty property map,
 * passes it through withProfileModuleProperties, and hands the resulting event to the analytics
 * service, which defaults to one from MimiCore.analytics.
 */
package io.mimi.sdk.profile.onboarding.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal class TrackProfileOnboardingTestUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {

    operator fun invoke() {
        val properties: Properties = emptyMap()
        analyticsService.track(
            ProfileOnboardingTestTrackingEvent(
                properties = properties.withProfileModuleProperties()
            )
        )
    }
}
