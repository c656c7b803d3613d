/*
 * Handles a login tap by recording the onboarding log-in event, then calling launchAuthLogin,
 * which the class gets from its delegate through delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.cards.LoginSignupCardFragment
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingLogInUseCase

internal class LoginSignupCardViewModel(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl(),
    private val trackProfileOnboardingLogInUseCase: TrackProfileOnboardingLogInUseCase =
        TrackProfileOnboardingLogInUseCase(),
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {
    fun registerLogInTap() {
        trackProfileOnboardingLogInUseCase()
        // Passes this card fragment's simple class name; tracking runs first, so the event is
        // recorded even if this call fails.
        launchAuthLogin(LoginSignupCardFragment::class.java.simpleName)
    }
}
