/*
 * Builds the personalization card's UI state by combining the latest personalization visualization
 * flow with the latest test-results type flow. Each new pair of values is mapped by toUiState. By
 * default the constructor gets its flows from MimiCore controllers, but other use cases can be
 * passed in. The state flow starts as Hidden and runs in viewModelScope. The fragment collects it
 * and calls trackProfileLaunchPersonalization when the card is tapped.
 */
package io.mimi.sdk.profile.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.analytics.TrackProfileLaunchPersonalizationVisualizationUseCase
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.cards.YourPersonalizationCardViewModel.UiState.Hidden
import io.mimi.sdk.profile.cards.YourPersonalizationCardViewModel.UiState.Shown
import io.mimi.sdk.profile.usecase.GetLatestPersonalizationVisualizationFlowUseCase
import io.mimi.sdk.profile.usecase.GetLatestPersonalizationVisualizationFlowUseCaseImpl
import io.mimi.sdk.profile.usecase.GetLatestTestResultsFlowUseCaseImpl
import io.mimi.sdk.profile.usecase.GetLatestTestResultsTypeFlowUseCase
import io.mimi.sdk.profile.usecase.GetLatestTestResultsTypeFlowUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.combine

// We should NOT show personalization card on PTT
internal class YourPersonalizationCardViewModel(
    getLatestPersonalizationVisualizationFlowUseCase: GetLatestPersonalizationVisualizationFlowUseCase = GetLatestPersonalizationVisualizationFlowUseCaseImpl(
        MimiCore.personalizationController
    ),
    getLatestTestResultsTypeFlowUseCase: GetLatestTestResultsTypeFlowUseCase = GetLatestTestResultsTypeFlowUseCaseImpl(
        GetLatestTestResultsFlowUseCaseImpl(MimiCore.testsController)
    ),
    private val trackProfileLaunchPersonalizationVisualizationUseCase: TrackProfileLaunchPersonalizationVisualizationUseCase = TrackProfileLaunchPersonalizationVisualizationUseCase()
) : ViewModel() {

    private val log by Log

    /**
     * combine emits only after both flows have produced a value, so the state stays at the initial
     * Hidden until then. After that, a new value from either flow recomputes the state.
     */
    val uiState = getLatestPersonalizationVisualizationFlowUseCase()
        .combine(getLatestTestResultsTypeFlowUseCase()) { visualization, testType ->
            toUiState(visualization, testType)
        }
        .asUiStateFlow(
            scope = viewModelScope,
            initialState = Hidden,
            logger = log
        )

    fun trackProfileLaunchPersonalization() {
        // The event is always reported as TestType.MT. A tap can only happen while the card is
        // Shown, and Shown is never produced for PTT results.
        trackProfileLaunchPersonalizationVisualizationUseCase(TestType.MT)
    }

    /**
     * Levels are checked before the test type. For example, null or empty levels give Hidden
     * whatever the type. Levels [a, b] with PTT give Hidden. Levels [a, b] with MT or a null type
     * give Shown([a, b]).
     */
    private fun toUiState(visualization: PersonalizationVisualization?, testType: TestType?): UiState {
        val levels = visualization?.levels
            ?.takeIf { it.isNotEmpty() }

        // No levels? No visualization!
        if (levels == null) return Hidden

        // Personalization isn't shown for PTT results
        if (testType == TestType.PTT) return Hidden

        // We have some levels and the Test Results aren't PTT. Go for it!
        return Shown(levels)
    }

    /**
     * Hidden is an object, so the fragment can compare it with ==. Shown is a data class, so two
     * Shown states with equal level lists are equal.
     */
    sealed class UiState {
        object Hidden : UiState()
        data class Shown(val levels: List<PersonalizationLevelsItem>) : UiState()
    }
}
