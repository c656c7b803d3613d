/*
 * Resolves the TXT records for a DNS name through the given DNSSEC resolver and turns each answer
 * into a DnsTxtRecord holding its text. A response that was not successful is thrown as
 * DnsResolutionException rather than returned as an empty list. This lets callers tell a failed
 * lookup apart from a name that simply has no TXT records.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.query

import io.mimi.sdk.core.util.Log
import java.io.IOException
import org.minidns.hla.DnssecResolverApi
import org.minidns.record.TXT

/**
 * Querier for DNS TXT records using the miniDNS DNS resolution client.
 */
class MiniDnsDnsTxtQuerier(
    private val resolverApi: DnssecResolverApi
) : DnsTxtQuerier {

    private val log: Log by Log

    @Throws(DnsResolutionException::class, IOException::class)
    override operator fun invoke(dnsName: String): List<DnsTxtRecord> {
        log.d("MiniDnsDnsTxtQuerier invoked: dnsName=$dnsName")
        val result = resolverApi.resolve(
            dnsName,
            TXT::class.java
        )
        if (result.wasSuccessful().not()) {
            val responseCode = result.responseCode
            log.d(
                "MiniDnsDnsTxtQuerier was not successful: " +
                    "dnsName=$dnsName, - Response code: $responseCode. " +
                    "Will throw DnsResolutionException to caller."
            )
            // QueryBaseUrlRecordUseCaseImpl catches this and returns it as
            // ApiBaseUrlResult.Failure.
            throw DnsResolutionException(
                "DNS resolution was not successful. DNS domain: $dnsName - Response code: $responseCode"
            )
        }
        val answers = result.answers

        // Answer order is kept. A successful response with no answers yields an empty list, which
        // QueryBaseUrlRecordUseCaseImpl reports as Undefined.
        val returnValue = answers.map { it.toModel() }
        log.d("MiniDnsDnsTxtQuerier returning: dnsName=$dnsName, - result=$returnValue")
        return returnValue
    }

    private fun TXT.toModel() = DnsTxtRecord(text)

    class DnsResolutionException(message: String) : Exception(message)
}
