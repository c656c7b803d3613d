/*
 * Handles a test-results change while recommendations are unavailable. The new test-results status
 * alone fills the capability. If that capability can personalize, the processor is asked to apply
 * default processing settings and the state becomes Available. Otherwise it stays Unavailable.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus

internal class UnavailableWithUserTestResultsChangedTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<ProcessingRecommendationState.Unavailable, RecommendationTrigger.UserTestResultsChanged> {
    override suspend fun run(
        unavailable: ProcessingRecommendationState.Unavailable,
        changed: RecommendationTrigger.UserTestResultsChanged
    ): ProcessingRecommendationState {
        // The test-results flag is checked by type, so any HasTestResults instance counts whatever
        // it carries. The other two flags are always false here, whatever was known before.
        val capability = PersonalizationCapability(
            hasYearOfBirthDefined = false,
            hasTestResults = changed.status is UserTestResultsStatus.HasTestResults,
            hasActiveGroup = false
        )

        // No processor call happens on this path, so the settings already in place are left
        // untouched.
        if (!capability.canPersonalize()) return ProcessingRecommendationState.Unavailable

        recommendationProcessor.process(Recommendation.ApplyDefaultProcessingSettings)
        return ProcessingRecommendationState.Available(capability)
    }
}
