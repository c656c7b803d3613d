/*
 * Decides which state follows Start once enough detection results have arrived. Until the
 * year-of-birth, test-results and active-group statuses are ready, the same Start is returned
 * unchanged, so a later call can retry with more data. Once ready, it builds a capability. If that
 * capability cannot personalize, processing is disabled and the state becomes Unavailable.
 * Otherwise a preset is fetched and applied and the state becomes Available.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition.usecase

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus

internal class StartTransitionUseCaseImpl(
    private val recommendationProcessor: RecommendationProcessor
) : StartTransitionUseCase {
    override suspend fun invoke(start: ProcessingRecommendationState.Start): ProcessingRecommendationState {
        // Handing back the input Start means no processor call happens before initialization
        // completes.
        if (!start.isInitialized) return start

        // Test results and active group only count when a user exists. For example, NoUser with
        // HasTestResults still yields hasTestResults false.
        val capability = PersonalizationCapability(
            hasYearOfBirthDefined = start.hasYearOfBirthStatus is UserYearOfBirthStatus.UserWithYoB,
            hasTestResults = start.userExistsAndHasTestResults(),
            hasActiveGroup = start.userExistsAndHasActiveGroup()
        )

        // This path explicitly disables processing, unlike the Unavailable transitions, which make
        // no processor call when personalization is not possible.
        if (!capability.canPersonalize()) {
            recommendationProcessor.process(Recommendation.DisableProcessing)
            return ProcessingRecommendationState.Unavailable
        }

        recommendationProcessor.process(Recommendation.FetchAndApplyPreset)
        return ProcessingRecommendationState.Available(capability)
    }

    private fun ProcessingRecommendationState.Start.userExistsAndHasTestResults() =
        hasYearOfBirthStatus !is UserYearOfBirthStatus.NoUser
                && hasTestResultsStatus is UserTestResultsStatus.HasTestResults

    private fun ProcessingRecommendationState.Start.userExistsAndHasActiveGroup() =
        hasYearOfBirthStatus !is UserYearOfBirthStatus.NoUser
                && hasActiveGroupStatus is ActiveGroupStatus.HasActiveGroup

    /**
     * For example, UserWithYoB with HasTestResults but a null group status is not yet initialized,
     * while NoUser is initialized even with both other statuses null.
     */
    private val ProcessingRecommendationState.Start.isInitialized: Boolean
        get() {
            // Если известно об отсутствии пользователя, можно завершить инициализацию здесь
            if (hasYearOfBirthStatus == UserYearOfBirthStatus.NoUser) return true
            // Если известно о наличии пользователя, то дожидаемся всех проверок
            // и только после этого инициализируемся
            if (hasYearOfBirthStatus != null
                && hasTestResultsStatus != null && hasTestResultsStatus != UserTestResultsStatus.Undefined
                && hasActiveGroupStatus != null
            ) {
                return true
            }
            return false
        }
}
