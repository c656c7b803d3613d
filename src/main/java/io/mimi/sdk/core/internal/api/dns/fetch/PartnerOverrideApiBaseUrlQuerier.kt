package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCase
import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.toHashHexString

/**
 * DNS-based fetcher of the Backend API Base URL for Partner Override if it's defined.
 */
internal class PartnerOverrideApiBaseUrlQuerier(
    private val partnerClientId: String,
    private val defaultApiConfigDomain: String,
    private val querierUseCase: QueryBaseUrlRecordUseCase
) : ApiBaseUrlQuerier {

    /**
     * Fetches the Base URL defined in the configuration domain for the partner override.
     *
     * This is based upon the partnerClientId that the partner provided.
     */
    override operator fun invoke(): ApiBaseUrlResult {
        // The override lives in a subdomain of the default configuration domain, keyed by the
        // partner client id.
        return querierUseCase(createPartnerOverrideApiConfigDomain())
    }

    /**
     * Produces "<sha1-hex-of-client-id>.<defaultApiConfigDomain>"; the raw client id never appears
     * in the DNS name.
     */
    private fun createPartnerOverrideApiConfigDomain() =
        "${toPartnerOverrideHash(partnerClientId)}.$defaultApiConfigDomain"

    private fun toPartnerOverrideHash(
        value: String
    ) = value.toHashHexString(Algorithm.SHA1)
}
