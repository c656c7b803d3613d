/*
 * Handles an active-group change while recommendations are unavailable. It builds a capability
 * from the new group status alone. If that capability can personalize, it asks the processor to
 * apply default processing settings and moves to Available. Otherwise the state stays Unavailable.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus

internal class UnavailableWithActiveGroupChangedTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<ProcessingRecommendationState.Unavailable, RecommendationTrigger.ActiveGroupChanged> {
    override suspend fun run(
        unavailable: ProcessingRecommendationState.Unavailable,
        changed: RecommendationTrigger.ActiveGroupChanged
    ): ProcessingRecommendationState {
        // Year of birth and test results are fixed to false, so only the incoming status decides.
        // For example, HasActiveGroup gives (false, false, true) and anything else gives all
        // false.
        val capability = PersonalizationCapability(
            hasYearOfBirthDefined = false,
            hasTestResults = false,
            hasActiveGroup = changed.status == ActiveGroupStatus.HasActiveGroup
        )

        if (!capability.canPersonalize()) return ProcessingRecommendationState.Unavailable

        // Default settings are requested before Available is returned, so the processor is told
        // before the caller sees the new state.
        recommendationProcessor.process(Recommendation.ApplyDefaultProcessingSettings)
        return ProcessingRecommendationState.Available(capability)
    }
}
