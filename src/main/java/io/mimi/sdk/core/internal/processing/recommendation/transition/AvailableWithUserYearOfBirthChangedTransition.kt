/*
 * Handles a change in the user's year-of-birth status while processing is available. Besides
 * setting hasYearOfBirthDefined, it uses the status to tell whether any user exists: NoUser also
 * clears the test-result and active-group flags. The rebuilt capability then goes to
 * canPersonalize, which decides between disabling processing with a move to Unavailable, or
 * fetching and applying a preset and staying Available.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus

internal class AvailableWithUserYearOfBirthChangedTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<ProcessingRecommendationState.Available, RecommendationTrigger.UserYearOfBirthChanged> {
    override suspend fun run(
        state: ProcessingRecommendationState.Available,
        trigger: RecommendationTrigger.UserYearOfBirthChanged,
    ): ProcessingRecommendationState {
        // Only UserWithYoB sets hasYearOfBirthDefined. For example, NoUser gives false for all
        // three flags, while any other status keeps the stored test-result and active-group flags.
        val newCapability = state.capability.copy(
            hasYearOfBirthDefined = trigger.status is UserYearOfBirthStatus.UserWithYoB,
            hasTestResults = userExistsAndHasTestResults(trigger, state),
            hasActiveGroup = userExistsAndHasActiveGroup(trigger, state),
        )

        if (!newCapability.canPersonalize()) {
            recommendationProcessor.process(Recommendation.DisableProcessing)
            return ProcessingRecommendationState.Unavailable
        }

        recommendationProcessor.process(Recommendation.FetchAndApplyPreset)

        return ProcessingRecommendationState.Available(capability = newCapability)
    }

    /**
     * NoUser forces false, and every other status keeps the flag already held in the capability.
     */
    private fun userExistsAndHasTestResults(
        trigger: RecommendationTrigger.UserYearOfBirthChanged,
        state: ProcessingRecommendationState.Available,
    ): Boolean =
        when (trigger.status) {
            UserYearOfBirthStatus.NoUser -> false
            else -> state.capability.hasTestResults
        }

    /**
     * Mirrors the test-result check: NoUser gives false, and otherwise the stored active-group
     * flag is kept.
     */
    private fun userExistsAndHasActiveGroup(
        trigger: RecommendationTrigger.UserYearOfBirthChanged,
        state: ProcessingRecommendationState.Available,
    ): Boolean =
        when (trigger.status) {
            UserYearOfBirthStatus.NoUser -> false
            else -> state.capability.hasActiveGroup
        }
}
