/*
 * Callable contracts for resolving the API base URL: one yields a BaseUrl and the other an
 * ApiBaseUrlResult.
 */
package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.BaseUrl
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult

internal interface ApiBaseUrlFetcher {
    operator fun invoke(): BaseUrl
}

internal interface ApiBaseUrlQuerier {
    operator fun invoke(): ApiBaseUrlResult
}
