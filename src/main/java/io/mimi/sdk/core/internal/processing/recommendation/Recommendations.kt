package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.doNothing

/**
 * Runs [action] and returns normally if it succeeds, otherwise throws a
 * [ProcessingRecommendationFailedException] for the given [key].
 */
internal suspend fun recommend(
    key: String,
    action: suspend () -> ProcessingParameterResult,
) {
    // Any result other than Failure counts as success; the result value itself is discarded.
    when (val result = action()) {
        is ProcessingParameterResult.Failure -> throw ProcessingRecommendationFailedException(key, result.cause)
        else -> doNothing()
    }
}
