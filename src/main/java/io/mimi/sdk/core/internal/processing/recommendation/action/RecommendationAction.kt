package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationFailedException

interface RecommendationAction {
    /** Failures of the action surface as ProcessingRecommendationFailedException. */
    @Throws(ProcessingRecommendationFailedException::class)
    suspend operator fun invoke()
}
