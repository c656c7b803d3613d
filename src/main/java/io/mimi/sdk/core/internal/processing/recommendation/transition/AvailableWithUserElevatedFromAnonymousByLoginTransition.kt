/*
 * Handles an anonymous user being elevated by login while processing is available: it asks the
 * processor to fetch and apply a preset.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger

internal class AvailableWithUserElevatedFromAnonymousByLoginTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<ProcessingRecommendationState.Available, RecommendationTrigger.UserElevatedFromAnonymousByLogin> {
    override suspend fun run(
        state: ProcessingRecommendationState.Available,
        trigger: RecommendationTrigger.UserElevatedFromAnonymousByLogin,
    ): ProcessingRecommendationState {
        recommendationProcessor.process(Recommendation.FetchAndApplyPreset)
        // The same Available state is returned unchanged, because login alters no capability flag
        // here and canPersonalize is not checked again.
        return state
    }
}
