package io.mimi.sdk.core.internal.processing.recommendation.transition.usecase;

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState;

import kotlin.coroutines.Continuation;

public interface StartTransitionUseCase {

    /**
     * Accepts only the Start state, so callers must narrow the state before invoking.
     */
    Object invoke(ProcessingRecommendationState.Start start, Continuation $completion);
}
