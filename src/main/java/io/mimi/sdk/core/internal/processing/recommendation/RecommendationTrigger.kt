package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus
import io.mimi.sdk.core.util.getTAG

/**
 * Triggers are matched by class in the registry, so each kind of change needs its own subclass.
 */
internal sealed class RecommendationTrigger {

    /**
     * The currently active group has changed in some way.
     */
    data class ActiveGroupChanged(val status: ActiveGroupStatus) : RecommendationTrigger()

    /**
     * The user's test results have changed.
     */
    data class UserTestResultsChanged(val status: UserTestResultsStatus) : RecommendationTrigger()

    /**
     * The user's year of birth has changed.
     */
    data class UserYearOfBirthChanged(val status: UserYearOfBirthStatus) : RecommendationTrigger()

    /**
     * The user has gone from being anonymous to logging in.
     */
    object UserElevatedFromAnonymousByLogin : RecommendationTrigger() {
        /**
         * Being an object, this trigger has no data class toString, so a readable tag is supplied
         * for the state machine's logs.
         */
        override fun toString(): String = getTAG()
    }
}
