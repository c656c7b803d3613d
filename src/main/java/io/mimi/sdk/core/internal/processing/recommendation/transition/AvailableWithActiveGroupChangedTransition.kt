/*
 * Handles a change in the user's active group while processing is available. It stores the new
 * flag in the capability and checks canPersonalize. If that fails, it tells the processor to
 * disable processing and moves to Unavailable; otherwise it asks for a preset to be fetched and
 * applied and stays Available with the updated capability.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus

internal class AvailableWithActiveGroupChangedTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<ProcessingRecommendationState.Available, RecommendationTrigger.ActiveGroupChanged> {
    override suspend fun run(
        state: ProcessingRecommendationState.Available,
        trigger: RecommendationTrigger.ActiveGroupChanged,
    ): ProcessingRecommendationState {
        // Any status other than HasActiveGroup clears the flag, and the other capability fields
        // are kept as they were.
        val newCapability = state.capability.copy(
            hasActiveGroup = trigger.status is ActiveGroupStatus.HasActiveGroup,
        )

        if (!newCapability.canPersonalize()) {
            recommendationProcessor.process(Recommendation.DisableProcessing)
            return ProcessingRecommendationState.Unavailable
        }

        // Reached only when canPersonalize passes, so the preset is fetched again even if the flag
        // did not change.
        recommendationProcessor.process(Recommendation.FetchAndApplyPreset)

        return ProcessingRecommendationState.Available(capability = newCapability)
    }
}
