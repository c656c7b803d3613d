package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCase

/**
 * DNS-based fetcher of the Backend API Base URL for the default domain.
 */
internal class DefaultDomainApiBaseUrlQuerier(
    private val defaultApiConfigDomain: String,
    private val querierUseCase: QueryBaseUrlRecordUseCase
) : ApiBaseUrlQuerier {

    /**
     * Queries the default configuration domain as given, with no prefix, so every partner resolves
     * to the same record here.
     */
    override operator fun invoke(): ApiBaseUrlResult {
        return querierUseCase(defaultApiConfigDomain)
    }
}
