/*
 * Checks that AuthInterceptor, holding an expired access token, refreshes it exactly once when two
 * calls race. A second interceptor after it in the chain acts as the backend, answering both the
 * token endpoint and the API. The tokens live in a local var that AuthInterceptor reads, clears
 * and replaces through the lambdas it is given.
 */
package io.mimi.sdk.core.api

import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.Tokens
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.concurrent.Executors

class AuthInterceptorTest {

    @Test
    fun twoCallsWithAnExpiredTokenRefreshItOnceAndStaySignedIn() {
        // Date(0) makes the access token already expired, so the first call must refresh.
        var tokens: Tokens? = Tokens("old", Date(0), "refresh-1", null)
        val usedRefreshTokens = mutableListOf<String>()
        // The backend rotates refresh tokens, as the Mimi server does: a refresh token works once.
        val backend = Interceptor { chain ->
            val request = chain.request()
            if (request.url.encodedPath.endsWith("oauth2/token")) {
                // The refresh token is cut out of the form-encoded body, up to the next '&'.
                val form = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
                val refreshToken = form.substringAfter("refresh_token=").substringBefore("&")
                // add returns false for a refresh token seen before, so any reuse, or any token
                // other than refresh-1, is refused.
                val refused = synchronized(usedRefreshTokens) { !usedRefreshTokens.add(refreshToken) || refreshToken != "refresh-1" }
                // The pause keeps the first refresh in flight long enough for the second call to
                // reach the interceptor meanwhile.
                Thread.sleep(300)
                if (refused) request.answer(400, """{"error":"invalid_grant"}""")
                else request.answer(200, """{"access_token":"new","refresh_token":"refresh-2","access_token_expires_at":"2999-01-01T00:00:00Z",""" +
                    """"scope":"","client":{"id":"client"},"user":{"anonymousId":"user"}}""")
            } else request.answer(if (request.header("Authorization") == "Bearer new") 200 else 401, "{}")
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor({ "http://api.test/oauth2/token".toHttpUrl() }, ClientCredentials("client", "secret"),
                { tokens }, { tokens = null }, { tokens = it }, moshi))
            .addInterceptor(backend)
            .build()

        // Two threads send the same call at the same time.
        val calls = Executors.newFixedThreadPool(2).let { pool ->
            List(2) { pool.submit<Int> { client.newCall(Request.Builder().url("http://api.test/users/me").build()).execute().use { it.code } } }
        }

        // Both calls succeed only if neither one reused refresh-1; reuse would get 400 and end
        // signed out.
        assertEquals(listOf(200, 200), calls.map { it.get() })
        assertEquals("new", tokens?.accessToken)
        // refresh-1 was sent once, and the second call reused the new access token instead of
        // refreshing again.
        assertEquals(listOf("refresh-1"), usedRefreshTokens)
    }

    /**
     * Builds a response directly, without a network, with an empty status message.
     */
    private fun Request.answer(code: Int, json: String) = Response.Builder().request(this).protocol(Protocol.HTTP_1_1)
        .code(code).message("").body(json.toResponseBody("application/json".toMediaType())).build()
}
