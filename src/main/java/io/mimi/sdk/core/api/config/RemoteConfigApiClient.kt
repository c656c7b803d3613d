package io.mimi.sdk.core.api.config

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException

/**
 * # Internal API use only.
 *
 * [RemoteConfigApiClient] is a client class used internally to perform calls to the Remote Config API.
 */
@Suppress("TooGenericExceptionCaught")
internal class RemoteConfigApiClient(
    private val remoteConfigApi: RemoteConfigApi,
) {
    /**
     * Fetches the remote configuration from the Mimi API.
     */
    @Throws(MimiCoreException::class)
    suspend fun fetchRemoteConfig(): RemoteConfigurationDto {
        try {
            val response = remoteConfigApi.fetchRemoteConfig()
            if (response.isSuccessful) {
                // A successful response with no body is still a failure.
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // Every failure reaches the caller as a MimiCoreException: errors already of that
            // type, including the empty-body and API-error ones thrown above, pass through
            // unchanged, and anything else is wrapped with its message and cause.
            throw if (exception !is MimiCoreException) {
                MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
            } else {
                exception
            }
        }
    }
}
