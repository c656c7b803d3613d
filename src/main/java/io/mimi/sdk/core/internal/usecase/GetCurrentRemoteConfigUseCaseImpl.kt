/*
 * Reads the remote configuration by handing back the repository's remoteConfig observable with no
 * mapping or loading of its own. Observers therefore see whatever states the repository publishes.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.configuration.RemoteConfigurationRepository
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

internal class GetCurrentRemoteConfigUseCaseImpl(
    private val remoteConfigurationRepository: RemoteConfigurationRepository
) : GetCurrentRemoteConfigUseCase {

    override fun invoke(): MimiObservable<AsyncState<MimiRemoteConfiguration>> {
        return remoteConfigurationRepository.remoteConfig
    }
}
