/*
 * Wraps the AuthApi endpoints and adds the client credentials to every token request. Each call
 * goes through call, which turns unsuccessful responses and thrown exceptions into
 * MimiCoreException. The device-code variant keeps retrying token while the server answers
 * authorization_pending.
 */
package io.mimi.sdk.core.api.auth

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import kotlinx.coroutines.delay
import retrofit2.Response

/** Calls to the OAuth2 endpoints; every failure reaches the caller as a MimiCoreException. */
internal class AuthApiClient(
    private val authApi: AuthApi,
    private val clientCredentials: ClientCredentials,
) {
    /** Password grant; anonymous users log in with their anonymous id and the password "anonymous". */
    suspend fun authenticate(username: String, password: String): AuthToken =
        token("grant_type" to "password", "username" to username, "password" to password)

    /** Device code grant, polled every [intervalSeconds] up to [attempts] times while authorization is pending. */
    suspend fun authenticate(request: DeviceAuthorizationRequest, intervalSeconds: Int, attempts: Int): AuthToken {
        // Attempts below 1 count as 1. The loop makes attempts - 1 tries and waits after each
        // pending answer. The final try after the loop lets any error, pending included, reach the
        // caller. Example: attempts 3 with interval 5 gives at most three requests about 5 s
        // apart.
        repeat(attempts.coerceAtLeast(1) - 1) {
            try {
                return token(
                    "grant_type" to "urn:ietf:params:oauth:grant-type:device_code",
                    "device_code" to request.deviceCode,
                )
            } catch (e: MimiCoreException.OAuth2Response) {
                // Any OAuth2 error other than authorization_pending, and any other exception type,
                // ends polling at once.
                if (e.errorDetails?.error != "authorization_pending") throw e
            }
            delay(intervalSeconds * 1000L)
        }
        return token("grant_type" to "urn:ietf:params:oauth:grant-type:device_code", "device_code" to request.deviceCode)
    }

    suspend fun deviceApproval(data: String) {
        call { authApi.deviceApproval(mapOf("user_code" to data)) }
    }

    suspend fun resetPassword(email: String?) {
        call { authApi.resetPassword(mapOf("email" to email)) }
    }

    private suspend fun token(vararg fields: Pair<String, String>): AuthToken = call {
        authApi.token(mapOf("client_id" to clientCredentials.id, "client_secret" to clientCredentials.secret, *fields))
    } ?: throw MimiCoreException.Generic("Empty response body.")

    /**
     * Returns a nullable body, so endpoints that answer with no content still succeed. Only token
     * insists on a body.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): T? = try {
        val response = request()
        if (!response.isSuccessful) throw response.createApiResponseErrorException()
        response.body()
    } catch (e: Exception) {
        throw e as? MimiCoreException ?: MimiCoreException.Generic("Error during network call: ${e.message}.", e)
    }
}
