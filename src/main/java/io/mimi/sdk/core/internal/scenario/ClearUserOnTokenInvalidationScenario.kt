package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Turns the loss of tokens into a forced logout of the current user.
 */
internal class ClearUserOnTokenInvalidationScenario(private val userRepository: UserRepository) {
    private val tag = TAG

    @InternalCoroutinesApi
    suspend fun apply() {
        userRepository.userTokens.observe(object : MimiObserver<Any?> {
            override fun toString() = tag

            override suspend fun emit(value: Any?) {
                userRepository.mimiUser.apply {
                    update(tag) { setState ->
                        val user = state.value
                        // Does nothing when tokens are present or no user is held, so a repeated
                        // null emission does not raise the failure again. The tokens are read now, not as emitted: a sign-in
                        // may have stored new ones while this emission waited for the user's lock.
                        if (userRepository.userTokens.state == null && user != null) {
                            // Carries the user's anonymous flag into the failure, since the user
                            // itself is cleared next.
                            val cause = LoadingState.Failure(MimiCoreException.ForciblyLoggedOut(user.anonymous))
                            setState {
                                AsyncState(
                                    loadingState = cause,
                                    value = null)
                            }
                        }
                    }
                }
            }
        })
    }
}
