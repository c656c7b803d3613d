/*
 * Fetches the remote configuration from the API client and maps it to MimiRemoteConfiguration. It
 * then applies the result to the repository's remoteConfig observable as a replacing AsyncUpdate
 * and returns the value applyTo yields.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.config.toMimiRemoteConfiguration
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.internal.configuration.RemoteConfigurationRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.util.getTAG

internal class LoadAndPersistRemoteConfigUseCaseImpl(
    private val remoteConfigApiClient: RemoteConfigApiClient,
    private val remoteConfigRepository: RemoteConfigurationRepository
) : LoadAndPersistRemoteConfigUseCase {

    private val tag: String = getTAG()

    override suspend fun invoke(): MimiRemoteConfiguration {
        return remoteConfigRepository.remoteConfig.applyTo {
            AsyncUpdate(
                dataSource = { remoteConfigApiClient.fetchRemoteConfig().toMimiRemoteConfiguration() },
                update = replace(),
                tag = tag
            )
        }
    }
}
