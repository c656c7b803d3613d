/*
 * Handles a test-ears tap by recording the onboarding test event and then calling launchTest,
 * which the class gets from its delegate through Kotlin delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.cards.CreateHearingIdCardFragment
import io.mimi.sdk.profile.onboarding.analytics.TrackProfileOnboardingTestUseCase

internal class CreateHearingIdCardViewModel(
    private val trackProfileOnboardingTestUseCase: TrackProfileOnboardingTestUseCase =
        TrackProfileOnboardingTestUseCase(),

    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {
    fun testEarsTap() {
        trackProfileOnboardingTestUseCase()
        // Passes the fragment's simple class name; the event is tracked first, so it is recorded
        // even if launchTest throws.
        launchTest(CreateHearingIdCardFragment::class.java.simpleName)
    }
}
