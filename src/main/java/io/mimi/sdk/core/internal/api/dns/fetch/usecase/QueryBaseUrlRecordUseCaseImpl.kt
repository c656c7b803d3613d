/*
 * Turns the TXT records at one DNS name into an ApiBaseUrlResult. Only the first record is read,
 * and it must look like "<url> <ttl-seconds>". No records, or blank parts, give Undefined. Any
 * exception from the lookup or from parsing is caught and returned as Failure, so invoke does not
 * throw an Exception. A valid URL and a non-negative TTL are wrapped in a BaseUrl inside Defined.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.usecase

import io.mimi.sdk.core.internal.api.dns.BaseUrl
import io.mimi.sdk.core.internal.api.dns.fetch.query.DnsTxtQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.query.DnsTxtRecord
import io.mimi.sdk.core.util.Log
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Use case that queries the DNS TXT records for a given domain and parses
 * [BaseUrl] instances from the received TXT records.
 */
internal class QueryBaseUrlRecordUseCaseImpl(
    private val querier: DnsTxtQuerier
) : QueryBaseUrlRecordUseCase {

    private val log: Log by Log

    override operator fun invoke(dnsServer: String): ApiBaseUrlResult {
        // This also catches DnsResolutionException and IOException from the querier, turning
        // lookup errors into Failure.
        return try {
            log.v("Querying DNS TXT records from $dnsServer")
            val queryResult: List<DnsTxtRecord> = querier(dnsName = dnsServer)
            log.v("Received DNS TXT records: $queryResult")
            val returnValue = parseRecords(queryResult)
            log.v("Parsed DNS TXT records: $returnValue")
            returnValue
        } catch (e: Exception) {
            log.v("Handling Exception: $e from $dnsServer")
            /*
             * The exception is returned to the caller as a failure instead of being thrown.
             */
            ApiBaseUrlResult.Failure(e)
        }
    }

    private fun parseRecords(records: List<DnsTxtRecord>) =
        when {
            // Any records after the first are ignored, so the order returned by the querier
            // decides which one is used.
            records.isEmpty() -> ApiBaseUrlResult.Undefined
            else -> parseApiBaseUrlRecord(records.first())
        }

    /**
     * Parses the [BaseUrl] from the first [DnsTxtRecord].
     *
     * @see [ApiBaseUrlResult]
     */
    private fun parseApiBaseUrlRecord(record: DnsTxtRecord): ApiBaseUrlResult {
        if (record.value.isBlank()) return ApiBaseUrlResult.Undefined
        return try {
            val splitValue = record.value.split(' ')
            val urlValue = splitValue[0]
            val timeToLiveRaw = splitValue[1]
            if (urlValue.isBlank() || timeToLiveRaw.isBlank()) return ApiBaseUrlResult.Undefined
            // A malformed or non-http(s) URL makes toHttpUrl throw, and the catch below turns that
            // into Failure.
            val url: HttpUrl = urlValue.toHttpUrl()
            // A TTL such as "1h" fails toLong, and "-5" fails the require on the next line. Both
            // end as Failure.
            val timeToLiveSeconds = timeToLiveRaw.toLong()
            require(timeToLiveSeconds >= 0L) { "TTL must be non-negative" }
            val timeToLive: Duration = timeToLiveSeconds.toDuration(DurationUnit.SECONDS)
            val baseUrl = BaseUrl(url, timeToLive)
            ApiBaseUrlResult.Defined(baseUrl)
        } catch (e: Exception) {
            // Every parsing error, including index and number errors, is wrapped in this one
            // exception type with the original as its cause.
            val parsingException = ApiBaseUrlParsingException("Failed to parse DNS TXT entry to URL", e)
            ApiBaseUrlResult.Failure(parsingException)
        }
    }

    class ApiBaseUrlParsingException(message: String, cause: Throwable) : Exception(message, cause)
}
