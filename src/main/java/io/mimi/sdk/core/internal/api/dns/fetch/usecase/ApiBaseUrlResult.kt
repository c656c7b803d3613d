package io.mimi.sdk.core.internal.api.dns.fetch.usecase

import io.mimi.sdk.core.internal.api.dns.BaseUrl

/**
 * The result of the [QueryBaseUrlRecordUseCase].
 */
internal sealed class ApiBaseUrlResult {

    /**
     * The contents of the DNS TXT record were found and well-formed.
     */
    data class Defined(val baseUrl: BaseUrl) : ApiBaseUrlResult()

    /**
     * There is no Base URL DNS record defined at the configuration domain
     */
    object Undefined : ApiBaseUrlResult()

    /**
     * There was a failure querying the DNS records.
     */
    data class Failure(val error: Throwable) : ApiBaseUrlResult()
}
