/*
 * Assembles the repository that resolves the API base URL from DNS TXT records, with an expiring
 * cache kept in dataModule's baseUrlCacheStore. Its fetcher holds a partner-override querier and a
 * default-domain querier. Both share one record use case backed by MiniDNS's DNSSEC resolver. The
 * cache and the repository share one SystemTimeProvider, so their expiry checks read the same
 * clock.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository
import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepositoryImpl
import io.mimi.sdk.core.internal.api.dns.SystemTimeProvider
import io.mimi.sdk.core.internal.api.dns.cache.ExpiringCache
import io.mimi.sdk.core.internal.api.dns.cache.ExpiringCacheImpl
import io.mimi.sdk.core.internal.api.dns.fetch.ApiBaseUrlFetcher
import io.mimi.sdk.core.internal.api.dns.fetch.ApiBaseUrlQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.DefaultDomainApiBaseUrlQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.MimiApiBaseUrlFetcher
import io.mimi.sdk.core.internal.api.dns.fetch.PartnerOverrideApiBaseUrlQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.query.DnsTxtQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.query.MiniDnsDnsTxtQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCase
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCaseImpl
import io.mimi.sdk.core.util.lazyLogged
import org.minidns.hla.DnssecResolverApi

internal class ApiConfigModule(
    private val clientCredentials: ClientCredentials,
    private val environment: Environment,
    private val dataModule: DataModule,
) {
    /**
     * One instance is passed to both the cache and the repository.
     */
    private val timeProvider: SystemTimeProvider by lazyLogged {
        SystemTimeProvider()
    }

    /**
     * The provide functions below build new objects on every call, so this lazy is what keeps one
     * repository, and one set of queriers, per module.
     */
    val apiBaseUrlRepository: ApiBaseUrlRepository by lazyLogged {
        ApiBaseUrlRepositoryImpl(
            apiBaseUrlFetcher = provideMimiBackendUrlFetcher(),
            cache = provideExpiringCache(),
            timeProvider = timeProvider,
        )
    }

    /**
     * Entries are persisted through dataModule.baseUrlCacheStore.
     */
    private fun provideExpiringCache(): ExpiringCache = ExpiringCacheImpl(
        storageBroker = dataModule.baseUrlCacheStore,
        timeProvider = timeProvider,
    )

    private fun provideMimiBackendUrlFetcher(): ApiBaseUrlFetcher {
        // Built once and passed to both queriers, so they share a single use case and a single DNS
        // TXT querier.
        val queryBaseUrlRecordUseCase = provideQueryBaseUrlRecordUseCase()

        return MimiApiBaseUrlFetcher(
            partnerOverrideQuerier = provideDefaultDomainFetcher(
                partnerId = clientCredentials.id,
                domain = environment.apiConfigDomain,
                queryBaseUrlRecordUseCase = queryBaseUrlRecordUseCase,
            ),
            defaultDomainQuerier = provideDefaultDomainFetcher(
                domain = environment.apiConfigDomain,
                queryBaseUrlRecordUseCase = queryBaseUrlRecordUseCase,
            ),
        )
    }

    private fun provideDefaultDomainFetcher(
        partnerId: String,
        domain: String,
        queryBaseUrlRecordUseCase: QueryBaseUrlRecordUseCase,
    ): ApiBaseUrlQuerier = PartnerOverrideApiBaseUrlQuerier(
        partnerClientId = partnerId,
        defaultApiConfigDomain = domain,
        querierUseCase = queryBaseUrlRecordUseCase,
    )

    private fun provideDefaultDomainFetcher(
        domain: String,
        queryBaseUrlRecordUseCase: QueryBaseUrlRecordUseCase,
    ): ApiBaseUrlQuerier = DefaultDomainApiBaseUrlQuerier(
        defaultApiConfigDomain = domain,
        querierUseCase = queryBaseUrlRecordUseCase,
    )

    private fun provideQueryBaseUrlRecordUseCase(): QueryBaseUrlRecordUseCase = QueryBaseUrlRecordUseCaseImpl(
        querier = provideMiniDnsDnsTxtQuerier(),
    )

    /**
     * Uses MiniDNS's shared DnssecResolverApi.INSTANCE rather than building a new resolver.
     */
    private fun provideMiniDnsDnsTxtQuerier(): DnsTxtQuerier = MiniDnsDnsTxtQuerier(
        resolverApi = DnssecResolverApi.INSTANCE,
    )
}
