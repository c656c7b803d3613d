package io.mimi.sdk.core.internal.processing.recommendation;

import kotlin.coroutines.Continuation;

public interface RecommendationStateMachine {

    /**
     * Suspending call; may return the coroutine suspension marker instead of a result.
     */
    Object processTrigger(RecommendationTrigger trigger, Continuation $completion);
}
