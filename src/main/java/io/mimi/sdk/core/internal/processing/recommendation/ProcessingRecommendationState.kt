/*
 * Defines the recommendation flow's states: Start holds up to three detector statuses, Available
 * carries a PersonalizationCapability, and Unavailable is a single shared object.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus
import io.mimi.sdk.core.util.getTAG

sealed class ProcessingRecommendationState {

    /**
     * All three statuses default to null, so Start() can be built with none of them set.
     */
    data class Start(
        val hasYearOfBirthStatus: UserYearOfBirthStatus? = null,
        val hasTestResultsStatus: UserTestResultsStatus? = null,
        val hasActiveGroupStatus: ActiveGroupStatus? = null
    ): ProcessingRecommendationState()

    data class Available(
        val capability: PersonalizationCapability
    ): ProcessingRecommendationState()

    object Unavailable: ProcessingRecommendationState() {
        /**
         * Returns getTAG(this), so logs print that tag instead of the default object text.
         */
        override fun toString(): String { return getTAG(this) }
    }
}
