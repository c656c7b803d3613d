/*
 * While the machine is still in Start, it records the latest active-group status in the Start
 * state. It then hands that state to StartTransitionUseCase, whose result becomes the next state.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase

internal class StartWithActiveGroupChangedTransition(
    private val startTransitionUseCase: StartTransitionUseCase,
) : Transition<ProcessingRecommendationState.Start, RecommendationTrigger.ActiveGroupChanged> {
    override suspend fun run(
        state: ProcessingRecommendationState.Start,
        trigger: RecommendationTrigger.ActiveGroupChanged,
    ): ProcessingRecommendationState {
        // Only the active-group status is replaced, and the other statuses already held by Start
        // are kept.
        val newState = state.copy(
            hasActiveGroupStatus = trigger.status,
        )

        return startTransitionUseCase(newState)
    }
}
