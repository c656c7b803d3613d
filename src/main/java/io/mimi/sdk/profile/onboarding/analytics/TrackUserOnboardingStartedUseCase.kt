/*
 * Starts the onboarding analytics event through trackWithDuration rather than plain track. Whether
 * the intro is shown is sent as the "show_intro" property, after passing through
 * withProfileModuleProperties; the service defaults to one from MimiCore.analytics.
 */
package io.mimi.sdk.profile.onboarding.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.ProfileOnboardingStartEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal class TrackUserOnboardingStartedUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    operator fun invoke(showIntro: Boolean) {
        analyticsService.trackWithDuration(
            ProfileOnboardingStartEvent(
                properties = mapOf("show_intro" to showIntro).withProfileModuleProperties()
            )
        )
    }
}
