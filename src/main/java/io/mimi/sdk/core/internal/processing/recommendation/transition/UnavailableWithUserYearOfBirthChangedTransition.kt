/*
 * Handles a year-of-birth change while recommendations are unavailable. The new year-of-birth
 * status alone fills the capability. If that capability can personalize, the processor applies
 * default processing settings and the state becomes Available. Otherwise it stays Unavailable.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus

internal class UnavailableWithUserYearOfBirthChangedTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<ProcessingRecommendationState.Unavailable, RecommendationTrigger.UserYearOfBirthChanged> {
    override suspend fun run(
        unavailable: ProcessingRecommendationState.Unavailable,
        changed: RecommendationTrigger.UserYearOfBirthChanged
    ): ProcessingRecommendationState {
        // Only a UserWithYoB status sets the flag. NoUser or any other status leaves all three
        // flags false, so the result depends on what canPersonalize makes of an all-false
        // capability.
        val capability = PersonalizationCapability(
            hasYearOfBirthDefined = changed.status is UserYearOfBirthStatus.UserWithYoB,
            hasTestResults = false,
            hasActiveGroup = false
        )

        // Returning early skips the processor entirely, so nothing is applied or disabled on this
        // path.
        if (!capability.canPersonalize()) return ProcessingRecommendationState.Unavailable

        recommendationProcessor.process(Recommendation.ApplyDefaultProcessingSettings)
        return ProcessingRecommendationState.Available(capability)
    }
}
