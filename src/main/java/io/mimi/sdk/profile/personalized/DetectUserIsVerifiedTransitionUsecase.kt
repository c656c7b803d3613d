/*
 * Detects a change from unverified to verified for the same user by comparing each new user with
 * the one remembered from the previous call.
 */
package io.mimi.sdk.profile.personalized

import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.profile.isVerified

internal class DetectUserIsVerifiedTransitionUsecase(
    private var oldUser: MimiUser?,
) {
    operator fun invoke(newUser: MimiUser): Boolean {

        val isSameUser =
            oldUser?.let {
                it.id == newUser.id
            } ?: false

        val isVerificationChanged =
            oldUser?.let { old ->
                !old.isVerified() && newUser.isVerified()
            } ?: false

        // The user is stored on every call, so a first call with a null oldUser returns false.
        oldUser = newUser

        return isSameUser && isVerificationChanged
    }
}
