/*
 * Wraps onboarding analytics around a user controller: submitting a year of birth runs inside
 * runAuthenticated and records a year-estimate event, while completion and API failures are each
 * forwarded to their own tracking use case. Every dependency has a default (MimiCore's user
 * controller and new use case instances), so callers such as tests can pass their own.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackProfileOnboardingApiFailureUseCase
import io.mimi.sdk.profile.analytics.TrackUserOnboardingCompleteUseCase
import io.mimi.sdk.profile.analytics.TrackUserYearEstimateUseCase
import io.mimi.sdk.profile.runAuthenticated

class EstimateHearingAnalyticsViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackUserYearEstimateUseCase: TrackUserYearEstimateUseCase = TrackUserYearEstimateUseCase(),
    private val trackProfileOnboardingApiFailureUseCase: TrackProfileOnboardingApiFailureUseCase = TrackProfileOnboardingApiFailureUseCase(),
    private val trackUserOnboardingCompleteUseCase: TrackUserOnboardingCompleteUseCase = TrackUserOnboardingCompleteUseCase()
) : ViewModel() {
    
    suspend fun submitYearOfBirth(year: Int) {
        userController.runAuthenticated {
            // The estimate event is tracked after this call in the same block, so if the submit
            // throws, no event is recorded.
            userController.submitYearOfBirth(year)
            trackUserYearEstimateUseCase.invoke()
        }
    }

    fun onboardingComplete() {
        trackUserOnboardingCompleteUseCase.invoke()
    }

    fun onboardingApiFailure(e: Exception) {
        trackProfileOnboardingApiFailureUseCase.invoke(e)
    }
}
