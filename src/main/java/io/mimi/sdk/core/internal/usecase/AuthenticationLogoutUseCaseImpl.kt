/*
 * Logs the user out within one mimiUser update: it marks the user in progress, clears the stored
 * tokens to null, then sets a null user marked done.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.getTAG

internal class AuthenticationLogoutUseCaseImpl(
    private val repository: UserRepository,
) : AuthenticationLogoutUseCase {

    private val tag = getTAG()

    override suspend fun invoke(){
        repository.mimiUser.update(
            tag
        ) { updateUser ->
            updateUser { it.copy(loadingState = LoadingState.InProgress) }
            repository.userTokens.update(
                tag
            ) { updateTokens ->
                updateTokens { null }
            }
            // This runs after the token update, so the done state with no user appears only once
            // the tokens are cleared.
            updateUser { AsyncState(value = null, loadingState = LoadingState.Done) }
        }
    }
}
