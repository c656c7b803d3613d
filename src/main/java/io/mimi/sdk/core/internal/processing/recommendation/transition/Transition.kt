package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger

/**
 * S and T limit which state and trigger a transition accepts; the result may be any state.
 */
internal interface Transition<S : ProcessingRecommendationState, T : RecommendationTrigger> {
    /** Receives the current state and the trigger, returns the next state. */
    suspend fun run(state: S, trigger: T): ProcessingRecommendationState
}
