/*
 * Records onboarding completion through the injected tracking use case, and exposes the
 * launch-analytics delegate's members through Kotlin class delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.analytics.TrackUserOnboardingCompleteUseCase

internal class CompleteHearingIdCardViewModel(
    private val trackUserOnboardingCompleteUseCase: TrackUserOnboardingCompleteUseCase =
        TrackUserOnboardingCompleteUseCase(),

    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {
    /**
     * Invokes the use case once for each call, with no deduplication of repeated calls.
     */
    fun onboardingComplete() {
        trackUserOnboardingCompleteUseCase()
    }
}
