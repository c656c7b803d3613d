package io.mimi.sdk.core.internal.processing.recommendation.action;

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationFailedException;

import kotlin.coroutines.Continuation;

public interface RecommendationAction {

    /**
     * Suspending; failures of the action surface as ProcessingRecommendationFailedException rather
     * than a generic exception.
     */
    Object invoke(Continuation $completion) throws ProcessingRecommendationFailedException;
}
