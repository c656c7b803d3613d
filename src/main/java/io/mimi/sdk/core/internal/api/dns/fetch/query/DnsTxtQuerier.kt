/*
 * Returns the TXT records of a DNS name as DnsTxtRecord values.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.query

interface DnsTxtQuerier {
    operator fun invoke(dnsName: String): List<DnsTxtRecord>
}

data class DnsTxtRecord(val value: String)
