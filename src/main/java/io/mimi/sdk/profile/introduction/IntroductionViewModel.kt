/*
 * Decides whether resuming the introduction screen records an onboarding-started event. It tracks
 * only when the configuration enables the introduction screen and logs a warning otherwise.
 */
package io.mimi.sdk.profile.introduction

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.onboarding.analytics.TrackUserOnboardingStartedUseCase

/**
 * The defaults are evaluated once per instance, so a later configuration change does not affect an
 * existing view model. Tests can pass their own values.
 */
internal class IntroductionViewModel(
    private val showProfileOnboardingIntroduction: Boolean =
        MimiCore.configuration.mimiOnboardingConfiguration.showProfileOnboardingIntroduction,
    private val trackUserOnboardingStartedUseCase: TrackUserOnboardingStartedUseCase =
        TrackUserOnboardingStartedUseCase()
) : ViewModel() {

    private val log by Log

    fun requestTrackOnboardingStarted() {
        // Tracking is only expected when the introduction screen is enabled.
        if (showProfileOnboardingIntroduction == false) {
            log.w(
                "Introduction screen tracking should not occur when " +
                    "showProfileOnboardingIntroduction=false"
            )
            return
        }
        // The argument is always true, because the disabled case returned above.
        trackUserOnboardingStartedUseCase(showIntro = true)
    }
}
