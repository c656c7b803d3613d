/*
 * Signs a user up, first creating and authenticating an anonymous account when the repository
 * holds no user, then registering that account with the route's details. All steps run inside the
 * user state's update block, which marks the state in progress and ends with Done or Failure. New
 * tokens are stored before registration is called.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.getTAG

internal class AuthenticationSignUpUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository
) : AuthenticationSignUpUseCase {

    private val tag = getTAG()

    override suspend fun invoke(route: MimiAuthRoute.SignUp): MimiUser? {
        return repository.mimiUser.update(tag) { set ->
            set { it.copy(loadingState = LoadingState.InProgress) }
            val user = repository.mimiUser.state.value
            // Taken before any change, so a failed first step can put these tokens back.
            val tokens = repository.userTokens.state
            var newUser: MimiUser? = null
            try {
                if (user == null) { // should obtain the anonymous token
                    val anonymousUser = usersApiClient.createAnonymousUser()
                    val token =
                        authApiClient.authenticate(
                            username = anonymousUser.anonymousId,
                            password = "anonymous"
                        )
                    val newTokens = Tokens.from(token)
                    repository.userTokens.update(tag) { it { newTokens } }
                    // Set before registering so that, if registration fails, the anonymous user
                    // and its tokens are kept and shown with the failure state.
                    newUser = anonymousUser
                }
                // An empty name is sent as null, but a blank one such as " " is sent unchanged.
                val name = route.name.takeIf { !it.isNullOrEmpty() }
                newUser = usersApiClient.registerAnonymousUser(
                    name = name,
                    email = route.email,
                    password = route.password
                )
                set { AsyncState(newUser, LoadingState.Done) }
                newUser
            } catch (e: Exception) {
                // Restore the previous tokens when no user could be obtained
                if (newUser == null) { repository.userTokens.update(tag) { it { tokens } } }
                // Falls back to the earlier user, which may be null, when nothing new was
                // obtained.
                set { AsyncState(newUser ?: user, LoadingState.Failure(cause = e)) }
                // The caller gets the exception rather than a null result.
                throw e
            }
        }
    }
}
