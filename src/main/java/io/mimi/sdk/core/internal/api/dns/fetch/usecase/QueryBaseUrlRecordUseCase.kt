/*
 * Queries the named DNS server for the API base URL result.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.usecase

internal interface QueryBaseUrlRecordUseCase {
    operator fun invoke(dnsServer: String): ApiBaseUrlResult
}
