/*
 * Turns each Recommendation value into an action object that works on the session given at
 * construction.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.action.ApplyDeactivatedProcessingValuesAction
import io.mimi.sdk.core.internal.processing.recommendation.action.ApplyDefaultUserPersonalizationAction
import io.mimi.sdk.core.internal.processing.recommendation.action.OnlyFetchAndApplyUserPresetAction
import io.mimi.sdk.core.internal.processing.recommendation.action.RecommendationAction

internal class RecommendationActionMapperImpl(
    private val processingSession: ProcessingSession
): RecommendationActionMapper {
    /**
     * Checks the values by equality, in order, and builds a new action on every call; all of these
     * actions share the one session.
     */
    override fun map(result: Recommendation): RecommendationAction {
        // Any Recommendation other than the three listed reaches the else branch and throws
        // NoWhenBranchMatchedException, so a new value without its own branch fails at runtime
        // rather than at compile time.
        return when {
            result == Recommendation.DisableProcessing ->
                ApplyDeactivatedProcessingValuesAction(processingSession)
            result == Recommendation.FetchAndApplyPreset ->
                OnlyFetchAndApplyUserPresetAction(processingSession)
            result == Recommendation.ApplyDefaultProcessingSettings ->
                ApplyDefaultUserPersonalizationAction(processingSession)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
