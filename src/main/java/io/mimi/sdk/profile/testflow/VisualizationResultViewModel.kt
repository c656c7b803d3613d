/*
 * Passes visualization results from the setter to collectors as one-time events, logging each one
 * as it is received.
 */
package io.mimi.sdk.profile.testflow

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.personalized.visualization.TestResultsVisualization
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

internal class VisualizationResultViewModel : ViewModel() {
    private val log: Log by Log

    /**
     * Capacity one with DROP_OLDEST keeps only the newest unread result, so a new send replaces it
     * instead of failing.
     */
    private val _visualizationResult =
        Channel<TestResultsVisualization>(1, BufferOverflow.DROP_OLDEST)
    /**
     * receiveAsFlow removes each value when collected, so several collectors split the values
     * rather than each seeing all.
     */
    internal val visualizationResult: Flow<TestResultsVisualization> = _visualizationResult.receiveAsFlow().onEach {
        log.d("visualizationResult event: $it")
    }

    internal fun setVisualizationResult(testResultVisualization: TestResultsVisualization) {
        val result = _visualizationResult.trySend(testResultVisualization)
        if (result.isFailure) {
            log.w("Failed to send visualization result: $result")
        }
    }
}
