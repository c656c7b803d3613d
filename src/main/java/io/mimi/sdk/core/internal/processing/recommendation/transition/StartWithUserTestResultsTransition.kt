/*
 * While in Start, it stores the new test-result status in the Start state. It then lets
 * StartTransitionUseCase decide the next state from all the statuses gathered so far.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase

internal class StartWithUserTestResultsTransition(
    private val startTransitionUseCase: StartTransitionUseCase,
) : Transition<ProcessingRecommendationState.Start, RecommendationTrigger.UserTestResultsChanged> {
    override suspend fun run(
        state: ProcessingRecommendationState.Start,
        trigger: RecommendationTrigger.UserTestResultsChanged,
    ): ProcessingRecommendationState {
        // The copy keeps the active-group and year-of-birth statuses from earlier triggers.
        val newState = state.copy(
            hasTestResultsStatus = trigger.status,
        )

        return startTransitionUseCase(newState)
    }
}
