/*
 * OkHttp interceptor that reads the current API base URL from the repository on each request. It
 * rewrites the request URL onto that base with BaseUrlRewriter and passes the rewritten request
 * down the chain.
 */
package io.mimi.sdk.core.api.interceptor

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository
import io.mimi.sdk.core.util.Log
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class DynamicBaseUrlInterceptor(
    private val rewriter: BaseUrlRewriter,
    private val apiBaseUrlRepository: ApiBaseUrlRepository
) : Interceptor {
    private val log by Log

    override fun intercept(chain: Interceptor.Chain): Response {
        log.v("DynamicBaseUrlInterceptor.intercept: request = ${chain.request()}")
        // The base URL is read under a lock on this interceptor for every call, so a changed
        // repository value applies to the next request.
        val baseUrl = synchronized(this) { apiBaseUrlRepository.apiBaseUrl }
        val request = chain.request()
        val url: HttpUrl = rewriter.rewrite(request.url, baseUrl)
        val rewrittenRequest = request.newBuilder().url(url).build()
        log.v("DynamicBaseUrlInterceptor.intercept: rewrittenRequest = $rewrittenRequest")
        return chain.proceed(rewrittenRequest)
    }
}
