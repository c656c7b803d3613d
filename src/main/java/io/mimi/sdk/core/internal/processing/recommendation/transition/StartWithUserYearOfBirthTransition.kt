/*
 * While in Start, it stores the new year-of-birth status in the Start state. It then returns
 * whatever state StartTransitionUseCase produces from the updated Start.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase

internal class StartWithUserYearOfBirthTransition(
    private val startTransitionUseCase: StartTransitionUseCase,
) : Transition<ProcessingRecommendationState.Start, RecommendationTrigger.UserYearOfBirthChanged> {
    override suspend fun run(
        state: ProcessingRecommendationState.Start,
        trigger: RecommendationTrigger.UserYearOfBirthChanged,
    ): ProcessingRecommendationState {
        // Only the year-of-birth status changes, and statuses from earlier triggers are carried
        // over in the copy.
        val newState = state.copy(
            hasYearOfBirthStatus = trigger.status,
        )

        return startTransitionUseCase(newState)
    }
}
