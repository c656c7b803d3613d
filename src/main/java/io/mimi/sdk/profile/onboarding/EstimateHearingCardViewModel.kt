/*
 * Submits a year of birth and records the estimate event; completion and API-failure tracking are
 * separate methods that the caller invokes, and each forwards straight to its use case.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackProfileOnboardingApiFailureUseCase
import io.mimi.sdk.profile.analytics.TrackUserOnboardingCompleteUseCase
import io.mimi.sdk.profile.analytics.TrackUserYearEstimateUseCase
import io.mimi.sdk.profile.runAuthenticated

internal class EstimateHearingCardViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackUserYearEstimateUseCase: TrackUserYearEstimateUseCase =
        TrackUserYearEstimateUseCase(),
    private val trackProfileOnboardingApiFailureUseCase: TrackProfileOnboardingApiFailureUseCase =
        TrackProfileOnboardingApiFailureUseCase(),
    private val trackUserOnboardingCompleteUseCase: TrackUserOnboardingCompleteUseCase =
        TrackUserOnboardingCompleteUseCase(),
) : ViewModel() {
    /**
     * The estimate event is tracked only after submitYearOfBirth returns normally, because an
     * exception from it skips the next line inside the block.
     */
    suspend fun submitYearOfBirth(year: Int) {
        userController.runAuthenticated {
            userController.submitYearOfBirth(year)
            trackUserYearEstimateUseCase()
        }
    }

    fun trackOnboardingComplete() {
        trackUserOnboardingCompleteUseCase()
    }

    /**
     * Forwards the caller's exception unchanged to the failure use case.
     */
    fun onboardingApiFailure(e: Exception) {
        trackProfileOnboardingApiFailureUseCase(e)
    }
}
