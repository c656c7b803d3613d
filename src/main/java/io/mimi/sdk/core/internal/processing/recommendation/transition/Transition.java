package io.mimi.sdk.core.internal.processing.recommendation.transition;

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState;
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger;

import kotlin.coroutines.Continuation;

public interface Transition {

    /**
     * Suspending; receives the current state and the trigger, and the returned object may be the
     * suspension marker.
     */
    Object run(ProcessingRecommendationState processingRecommendationState, RecommendationTrigger recommendationTrigger, Continuation $completion);
}
