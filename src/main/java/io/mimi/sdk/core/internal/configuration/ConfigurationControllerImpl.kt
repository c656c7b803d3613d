/*
 * Exposes the current remote configuration as an observable AsyncState. The observable is obtained
 * once from GetCurrentRemoteConfigUseCase when the controller is built. The secondary constructor
 * builds the default use-case implementations from a repository and an API client. getRemoteConfig
 * returns that same instance on every call.
 */
package io.mimi.sdk.core.internal.configuration

import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.internal.usecase.GetCurrentRemoteConfigUseCase
import io.mimi.sdk.core.internal.usecase.GetCurrentRemoteConfigUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadAndPersistRemoteConfigUseCase
import io.mimi.sdk.core.internal.usecase.LoadAndPersistRemoteConfigUseCaseImpl
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

internal class ConfigurationControllerImpl constructor(
    getCurrentRemoteConfigUseCase: GetCurrentRemoteConfigUseCase,
    private val loadAndPersistRemoteConfigUseCase: LoadAndPersistRemoteConfigUseCase
) : ConfigurationController {

    // Resolved once at construction and shared by every caller
    private val remoteConfig: MimiObservable<AsyncState<MimiRemoteConfiguration>> =
        getCurrentRemoteConfigUseCase.invoke()

    /**
     * Both use cases are given the same remoteConfigRepository instance.
     */
    constructor(
        remoteConfigRepository: RemoteConfigurationRepository, remoteConfigApiClient: RemoteConfigApiClient
    ) : this(
        GetCurrentRemoteConfigUseCaseImpl(remoteConfigRepository),
        LoadAndPersistRemoteConfigUseCaseImpl(remoteConfigApiClient, remoteConfigRepository)
    )

    override fun getRemoteConfig(): MimiObservable<AsyncState<MimiRemoteConfiguration>> {
        return remoteConfig
    }

}
