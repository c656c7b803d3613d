/*
 * Computes the state that follows the Start state of the processing recommendation.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition.usecase

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState

interface StartTransitionUseCase {
    suspend operator fun invoke(start: ProcessingRecommendationState.Start): ProcessingRecommendationState
}
