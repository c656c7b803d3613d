/*
 * Resolves the backend API base URL by asking the partner-override querier first and asking the
 * default-domain querier only when the override gives no Defined result. Each call either returns
 * a BaseUrl or throws NoApiBaseUrlException. The override's Undefined and Failure outcomes are
 * dropped silently, while the default domain's are turned into the exception.
 */
package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.BaseUrl
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import io.mimi.sdk.core.util.Log

/**
 * DNS-based fetcher of the Backend API Base URL.
 */
internal class MimiApiBaseUrlFetcher(
    private val partnerOverrideQuerier: ApiBaseUrlQuerier,
    private val defaultDomainQuerier: ApiBaseUrlQuerier
) : ApiBaseUrlFetcher {

    private val log: Log by Log

    override operator fun invoke(): BaseUrl {
        // The elvis operator means the default domain is queried only when the override returns
        // null, so each call runs one or two lookups.
        val returnValue = fetchPartnerOverrideIfExists()
            ?: fetchBaseUrlFromDefaultDnsDomain()
        log.v("Returning BaseUrl: $returnValue")
        return returnValue
    }

    private fun fetchPartnerOverrideIfExists(): BaseUrl? {
        val result = partnerOverrideQuerier()
        log.v("Partner override result: $result")
        // The safe cast turns both Undefined and Failure into null, so an override error is
        // visible only in the log line above.
        return (result as? ApiBaseUrlResult.Defined)?.baseUrl
    }

    /**
     * We go to defaultDomainQuerier if partnerOverrideQuerier was Undefined or Failure.
     */
    private fun fetchBaseUrlFromDefaultDnsDomain(): BaseUrl {
        val result = defaultDomainQuerier()
        log.v("Default domain result: $result")
        return when (result) {
            is ApiBaseUrlResult.Defined -> result.baseUrl
            is ApiBaseUrlResult.Undefined -> {
                throw NoApiBaseUrlException(message = "No API Base URL found in any configuration domain")
            }
            is ApiBaseUrlResult.Failure -> {
                // The original error is kept as the cause so the DNS or parsing failure stays
                // traceable.
                throw NoApiBaseUrlException(message = "Unable to fetch API Base URL: ${result.error.message}", cause = result.error)
            }
        }
    }
}
