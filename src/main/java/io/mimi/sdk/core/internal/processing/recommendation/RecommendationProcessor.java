package io.mimi.sdk.core.internal.processing.recommendation;

import kotlin.coroutines.Continuation;

public interface RecommendationProcessor {

    /**
     * Suspending function seen from Java: the result is either the value or the coroutine
     * suspension marker.
     */
    Object process(Recommendation recommendation, Continuation $completion);
}
