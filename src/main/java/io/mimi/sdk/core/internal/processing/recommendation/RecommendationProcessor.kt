package io.mimi.sdk.core.internal.processing.recommendation

/**
 * Recommendation is sealed, so process has exactly three cases to handle.
 */
internal interface RecommendationProcessor {
    /** Queues [recommendation]; DisableProcessing supersedes the queued ones. */
    suspend fun process(recommendation: Recommendation)
}
