/*
 * Shared API helpers: client credentials, turning an unsuccessful Retrofit response into a
 * MimiCoreException, and an OkHttp interceptor adding the SDK version header.
 */
package io.mimi.sdk.core.api

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.OAuth2Error
import io.mimi.sdk.core.ServerError
import io.mimi.sdk.core.moshi
import okhttp3.Interceptor
import retrofit2.Response

data class ClientCredentials(val id: String, val secret: String)

/** Maps an error response to MimiErrorResponse ({statusCode, error, message}), OAuth2Response ({error, error_description}) or ServerResponse. */
fun Response<*>.createApiResponseErrorException(): MimiCoreException {
    /**
     * An OkHttp body can be read only once, so it is kept as a string for both parse attempts. A
     * missing body becomes "".
     */
    val body = errorBody()?.string().orEmpty()
    /**
     * A body parsing as ServerError wins, then one parsing as OAuth2Error. A body missing a
     * required non-null field fails to parse and falls through. The last resort is the raw body,
     * or the HTTP status message when the body is empty.
     */
    runCatching { moshi.adapter(ServerError::class.java).fromJson(body) }.getOrNull()
        ?.let { return MimiCoreException.MimiErrorResponse(code(), it) }
    runCatching { moshi.adapter(OAuth2Error::class.java).fromJson(body) }.getOrNull()
        ?.let { return MimiCoreException.OAuth2Response(code(), it) }
    return MimiCoreException.ServerResponse(code(), body.ifEmpty { message() })
}

/** Tells the server which SDK version calls it. */
class VersionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response =
        chain.proceed(chain.request().newBuilder().header("X-Mimi-SDK-Version", "9.1.0 (2118)").build())
}
