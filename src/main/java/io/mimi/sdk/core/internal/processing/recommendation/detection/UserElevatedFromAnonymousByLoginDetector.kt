/*
 * Emits a login trigger when an at-rest user that was anonymous and unverified is followed by one
 * that is verified and not anonymous. The last user seen is kept in the detector, so every
 * collection of detect shares it.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.MimiUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class UserElevatedFromAnonymousByLoginDetector(private val mimiUserFlow: Flow<AsyncState<MimiUser?>>) {

    /**
     * None until the first at-rest value arrives, so the first value can never trigger.
     */
    private var previousUser: Option<MimiUser?> = Option.None

    fun detect(): Flow<RecommendationTrigger> {
        return mimiUserFlow
            .filterAtRest()
            .filter { user ->
                val isElevated = isUserElevatedFromAnonymousByLogin(user, previousUser)
                // Remember the current user so the next emission is compared against it
                previousUser = Option.Some(user)
                isElevated
            }
            .map { RecommendationTrigger.UserElevatedFromAnonymousByLogin }
    }
    
    private fun isUserElevatedFromAnonymousByLogin(
        user: MimiUser?,
        previousUser: Option<MimiUser?>,
    ): Boolean {
        return isPreviousUserAnonymousAndNotVerified(previousUser) && isCurrentUserNonAnonymousAndVerified(user)
    }

    private fun isPreviousUserAnonymousAndNotVerified(
        previousUserOption: Option<MimiUser?>,
    ): Boolean {
        return when (previousUserOption) {
            is Option.Some -> previousUserOption.value?.let { it.anonymous && it.verified == null } ?: false
            Option.None -> false
        }
    }

    private fun isCurrentUserNonAnonymousAndVerified(user: MimiUser?): Boolean {
        // A null user fails the first check, so user is non-null on the right; verified must be
        // exactly true.
        return user?.anonymous == false && user.verified == true
    }

}
