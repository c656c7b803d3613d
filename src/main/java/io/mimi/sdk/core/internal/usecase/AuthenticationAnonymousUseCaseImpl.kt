/*
 * Creates an anonymous user and signs it in, publishing the results through the UserRepository.
 * The AsyncUpdate drives the loading state of mimiUser while its data source creates the user,
 * authenticates with its anonymousId and stores the resulting tokens; replace() then swaps in the
 * new user as the value of mimiUser.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.getTAG

internal class AuthenticationAnonymousUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository,
) : AuthenticationAnonymousUseCase {
    private val tag = getTAG()

    /**
     * Returns the created user. If creating or authenticating fails, mimiUser is marked Failure,
     * the exception is rethrown and no tokens are written.
     */
    override suspend operator fun invoke() =
        repository.mimiUser.applyTo {
            AsyncUpdate(
                dataSource = {
                    val user = usersApiClient.createAnonymousUser()
                    val authTokenResponse =
                        authApiClient.authenticate(
                            username = user.anonymousId,
                            password = "anonymous",
                        )
                    repository.userTokens.update(tag) {
                        // The tokens are stored before the data source returns, so they are
                        // already in place when mimiUser moves to Done with the new user.
                        it { Tokens.from(authTokenResponse) }
                    }
                    user
                },
                update = replace(),
                tag = tag,
            )
        }
}
