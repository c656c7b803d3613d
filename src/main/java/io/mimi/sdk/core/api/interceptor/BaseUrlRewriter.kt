/*
 * Moves a request URL onto another base URL. The scheme, host and port come from the base URL. The
 * path becomes the base's path segments followed by the original path segments. The rest of the
 * original URL, such as its query, is kept because the builder starts from the original.
 */
package io.mimi.sdk.core.api.interceptor

import okhttp3.HttpUrl

class BaseUrlRewriter {

    fun rewrite(original: HttpUrl, baseUrl: HttpUrl): HttpUrl {
        // Example: base segments [api, ""] become [api], and adding original segments [v1, groups]
        // gives the path api/v1/groups.
        val combinedPathSegments = baseUrl.pathSegments
            .removeTrailingSlash()
            .plus(original.pathSegments)

        return original
            .newBuilder()
            .also { removeAllPathSegments(original, it) }
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .port(baseUrl.port)
            .addPathSegments(combinePathSegmentsAsString(combinedPathSegments))
            .build()
    }

    private fun removeAllPathSegments(url: HttpUrl, builder: HttpUrl.Builder) {
        url.pathSegments.forEach {
            builder.removePathSegment(0).build()
        }
    }

    private fun combinePathSegmentsAsString(pathSegments: List<String>): String =
        pathSegments.joinToString(separator = "/")

    // A trailing slash shows up as an empty path segment, so empty segments are dropped.
    private fun List<String>.removeTrailingSlash(): List<String> =
        filterNot { it.isEmpty() }
}
