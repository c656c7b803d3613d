/*
 * Handles a change in the user's test results while processing is available. The new status sets
 * the hasTestResults flag. Processing is then either disabled with a move to Unavailable, or a
 * preset is fetched and applied and the state stays Available with the updated capability.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus

internal class AvailableWithUserTestResultsChangedTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<ProcessingRecommendationState.Available, RecommendationTrigger.UserTestResultsChanged> {
    override suspend fun run(
        state: ProcessingRecommendationState.Available,
        trigger: RecommendationTrigger.UserTestResultsChanged,
    ): ProcessingRecommendationState {
        val newCapability = state.capability.copy(
            hasTestResults = trigger.status is UserTestResultsStatus.HasTestResults,
        )

        // An Undefined status disables processing whatever canPersonalize returns, whereas the
        // other Available transitions check canPersonalize alone.
        if (!newCapability.canPersonalize() || trigger.status is UserTestResultsStatus.Undefined) {
            recommendationProcessor.process(Recommendation.DisableProcessing)
            return ProcessingRecommendationState.Unavailable
        }

        recommendationProcessor.process(Recommendation.FetchAndApplyPreset)

        return ProcessingRecommendationState.Available(capability = newCapability)
    }
}
