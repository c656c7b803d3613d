/*
 * Backs the onboarding screen with analytics calls and a login gate. Both configuration flags are
 * read from MimiCore once, when the default arguments are evaluated at construction, so later
 * configuration changes don't reach an existing instance. Launch-tracking methods are forwarded
 * through Kotlin delegation to the injected delegate.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingCreateUseCase
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingLogInUseCase
import io.mimi.sdk.profile.onboarding.analytics.TrackUserOnboardingStartedUseCase

internal class OnboardingViewModel constructor(
    private val allowAnonymousUserOnly: Boolean = MimiCore.configuration. allowAnonymousUserOnly,
    private val showProfileOnboardingIntroduction: Boolean = MimiCore.configuration.mimiOnboardingConfiguration.showProfileOnboardingIntroduction,
    private val trackUserOnboardingStartedUseCase: TrackUserOnboardingStartedUseCase = TrackUserOnboardingStartedUseCase(),
    private val trackProfileOnboardingCreateUseCase: TrackProfileOnboardingCreateUseCase = TrackProfileOnboardingCreateUseCase(),
    private val trackProfileOnboardingLogInUseCase: TrackProfileOnboardingLogInUseCase = TrackProfileOnboardingLogInUseCase(),
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate = ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {

    fun trackLogin() {
        trackProfileOnboardingLogInUseCase.invoke()
    }

    /**
     * Onboarding start is tracked here only when the introduction is hidden, and always with
     * false. When the introduction is shown, this call records nothing.
     */
    fun requestTrackUserOnboardingStarted() {
        if (!showProfileOnboardingIntroduction) {
            trackUserOnboardingStartedUseCase.invoke(false)
        }
    }

    fun requestTrackUserOnboardingCreate() {
        trackProfileOnboardingCreateUseCase.invoke()
    }

    /**
     * Login is the inverse of the anonymous-only flag: when allowAnonymousUserOnly is true, this
     * returns false.
     */
    fun isLoginAllowed(): Boolean {
        return !allowAnonymousUserOnly
    }
}
