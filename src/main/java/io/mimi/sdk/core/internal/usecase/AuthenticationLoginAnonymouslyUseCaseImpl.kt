/*
 * Logs a user in anonymously by trading the given id, sent with the "anonymous" kind, for tokens.
 * It stores those tokens in the repository's userTokens, then fetches the profile. The whole block
 * runs as an AsyncUpdate applied to mimiUser with replace(), and the fetched profile is its
 * result.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.getTAG

internal class AuthenticationLoginAnonymouslyUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository,
) : AuthenticationLoginAnonymouslyUseCase {

    private val tag = getTAG()

    override suspend fun invoke(anonymousId: String) {
        repository.mimiUser.applyTo {
            AsyncUpdate(
                {
                    // If authenticate throws, the stored tokens are left as they were and no
                    // profile request is made.
                    val tokenResponse = authApiClient.authenticate(
                        anonymousId,
                        "anonymous",
                    )
                    // Store the new token before fetching the profile with it
                    repository.userTokens.update(tag) { updateState ->
                        updateState { Tokens.from(tokenResponse) }
                    }
                    // The profile is the block's return value, so it is the value the AsyncUpdate
                    // hands to replace() for mimiUser.
                    usersApiClient.getUserProfile()
                },
                replace(),
                tag = tag,
            )
        }
    }
}
