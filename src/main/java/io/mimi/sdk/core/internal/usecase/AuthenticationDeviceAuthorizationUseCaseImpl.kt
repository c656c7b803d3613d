/*
 * Signs a user in through a device authorization flow: it polls the auth API until the grant
 * completes, stores the returned tokens, then loads the profile and publishes it as the current
 * user. Everything runs inside the user state update, which is marked in progress first; on any
 * exception the tokens and user value saved beforehand are restored and the exception is rethrown.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

internal class AuthenticationDeviceAuthorizationUseCaseImpl(
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val repository: UserRepository,
    private val defaultPollingIntervalSeconds: Int = 5) : AuthenticationDeviceAuthorizationUseCase {

    private val tag = this.getTAG()

    override suspend fun invoke(authorization: MimiAuthRoute.DeviceAuthorization): MimiUser = repository.mimiUser.update(tag) { updateState ->
        updateState { AsyncState(it.value, LoadingState.InProgress) } // Loading state
        // Captured before any network call so the catch block can roll back to them.
        val originalValue = repository.mimiUser.state.value
        val originalTokens = repository.userTokens.state

        try {
            // Fetch Auth Token
            val request = authorization.deviceAuthRequest
            val pollingIntervalSeconds = request.interval ?: defaultPollingIntervalSeconds
            // The attempt count is expiresIn divided by the interval, so expiresIn 300 with
            // interval 5 allows 60 polls.
            val response = authApiClient.authenticate(
                request,
                pollingIntervalSeconds,
                request.expiresIn / pollingIntervalSeconds)
            repository.userTokens.update(tag) { updateTokens ->
                updateTokens {
                    Tokens.from(response)
                }
            }

            // Fetch MIMI User then update on success
            usersApiClient.getUserProfile().copy(
                anonymousId = response.user.anonymousId
            ).also { user ->
                updateState { AsyncState(user, LoadingState.Done) }
            }
        } catch (e: Exception) {
            // Reset user tokens
            repository.userTokens.update(tag) { updateTokens ->
                updateTokens {
                    originalTokens
                }
            }
            // The previous user stays visible while the failure is reported.
            updateState { AsyncState(originalValue, LoadingState.Failure(e)) }
            throw e
        }
    }
}
