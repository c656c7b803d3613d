/*
 * Turns the stream of latest PTT results into a card UI state and forwards a tracking call for the
 * PTT test type. By default, the use case reads MimiCore's tests controller, but both dependencies
 * can be passed in. The state flow runs in viewModelScope, starts as Hidden, and becomes Shown
 * only while a PTT result is present.
 */
package io.mimi.sdk.profile.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.analytics.TrackProfileLaunchPersonalizationVisualizationUseCase
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.usecase.GetLatestTestResultsFlowUseCaseImpl
import io.mimi.sdk.profile.usecase.GetPttTestResultIfLatestUseCase
import io.mimi.sdk.profile.usecase.GetPttTestResultIfLatestUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal class PttVisualizationCardViewModel(
    getPttTestResultIfLatestUseCase: GetPttTestResultIfLatestUseCase = GetPttTestResultIfLatestUseCaseImpl(
        GetLatestTestResultsFlowUseCaseImpl(MimiCore.testsController)
    ),
    private val trackProfileLaunchPersonalizationVisualizationUseCase: TrackProfileLaunchPersonalizationVisualizationUseCase =
        TrackProfileLaunchPersonalizationVisualizationUseCase()
) : ViewModel() {

    private val log by Log
    /**
     * A null result maps to Hidden. asUiStateFlow is given the scope, Hidden as the initial value,
     * and the logger.
     */
    val uiState: StateFlow<UiState> = getPttTestResultIfLatestUseCase().map { it.toUiState() }
        .asUiStateFlow(viewModelScope, UiState.Hidden, log)

    fun trackProfileLaunchPersonalization() {
        trackProfileLaunchPersonalizationVisualizationUseCase(TestType.PTT)
    }

    // No latest PTT result hides the card
    private fun MimiTestResults.MimiPTTTestResult?.toUiState() = when (this) {
        null -> UiState.Hidden
        else -> UiState.Shown(this)
    }

    /**
     * Because UiState is sealed, the fragment's when over Hidden and Shown covers every case.
     */
    sealed class UiState {
        object Hidden : UiState()
        data class Shown(val pttTestResult: MimiTestResults.MimiPTTTestResult) : UiState()
    }
}
