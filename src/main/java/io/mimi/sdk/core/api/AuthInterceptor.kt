/*
 * Attaches and renews OAuth2 bearer tokens on outgoing OkHttp requests. Tokens are read through
 * tokenReader on each request. refresh posts a refresh_token grant to tokenUrl through the same
 * chain and stores the result with writeTokens. It calls tokenClearer when renewal is impossible.
 * Refreshes are serialized on the interceptor, so concurrent requests that hold the same stale
 * token cause only one refresh call.
 */
package io.mimi.sdk.core.api

import com.squareup.moshi.Moshi
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.securestore.Tokens
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Date

/**
 * Adds the bearer token to every call but the token call. An expired or refused (401) access token
 * is refreshed once at [tokenUrl]; when that fails the tokens are cleared, which logs the user out.
 */
internal class AuthInterceptor(
    private val tokenUrl: () -> HttpUrl,
    private val credentials: ClientCredentials,
    private val tokenReader: () -> Tokens?,
    private val tokenClearer: () -> Unit,
    private val writeTokens: (Tokens) -> Unit,
    private val moshi: Moshi,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var tokens = tokenReader()
        // With no tokens, or for a call to the token endpoint itself, the request goes out
        // unchanged.
        if (tokens == null || request.url.encodedPath.endsWith("oauth2/token")) return chain.proceed(request)
        // An access token whose expiry is now or already past is refreshed first. If the refresh
        // yields nothing, the request is sent without a bearer.
        if (!tokens.accessTokenExpiresAt.after(Date())) tokens = refresh(chain, tokens) ?: return chain.proceed(request)
        val response = chain.proceed(request.withBearer(tokens.accessToken))
        if (response.code != 401) return response
        response.close() // OkHttp makes no new request while this one is open
        val refreshed = refresh(chain, tokens) ?: return chain.proceed(request)
        return chain.proceed(request.withBearer(refreshed.accessToken))
    }

    private fun Request.withBearer(token: String) = newBuilder().header("Authorization", "Bearer $token").build()

    private fun refresh(chain: Interceptor.Chain, tokens: Tokens): Tokens? {
        synchronized(this) {
            val current = tokenReader() ?: return null
            // Another thread refreshed while this one waited, so its newer tokens are used without
            // a second call.
            if (current.accessToken != tokens.accessToken) return current
            val body = FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", tokens.refreshToken ?: return null.also { tokenClearer() })
                .add("client_id", credentials.id)
                .add("client_secret", credentials.secret)
                .build()
            val token = chain.proceed(Request.Builder().url(tokenUrl()).post(body).build()).use { response ->
                if (response.isSuccessful) response.body?.string()?.let { moshi.adapter(AuthToken::class.java).fromJson(it) } else null
            } ?: return null.also { tokenClearer() }
            return Tokens.from(token).also(writeTokens)
        }
    }
}
