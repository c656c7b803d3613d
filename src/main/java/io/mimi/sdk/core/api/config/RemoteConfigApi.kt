/*
 * Retrofit endpoint that fetches the remote configuration with GET config.
 */
package io.mimi.sdk.core.api.config

import retrofit2.Response
import retrofit2.http.GET

internal interface RemoteConfigApi {
    @GET("config")
    suspend fun fetchRemoteConfig(): Response<RemoteConfigurationDto>
}
