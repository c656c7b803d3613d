/*
 * Holds the remote configuration in an observable seeded from RemoteConfigStore. When the store
 * has nothing, it starts from a default that lists only the MT test paradigm. Each change to the
 * observable is written back to the store.
 */
package io.mimi.sdk.core.internal.configuration

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.securestore.RemoteConfigStore

internal class RemoteConfigurationRepositoryImpl(
    remoteConfigStore: RemoteConfigStore,
) : RemoteConfigurationRepository {

    /**
     * Used only when remoteConfigStore.remoteConfig is null at construction.
     */
    private val defaultConfig = MimiRemoteConfiguration(
        configurationFeatures = MimiRemoteConfiguration.ConfigurationFeatures(
            paradigms = listOf(TestParadigm.MT)
        )
    )

    // Starts from the stored config (or the default) and persists every change back to the store
    override val remoteConfig: MimiObservable<AsyncState<MimiRemoteConfiguration>> =
        MimiObservable(AsyncState(remoteConfigStore.remoteConfig ?: defaultConfig), "remoteConfig")
            .doOnChange { remoteConfigStore.remoteConfig = it.value }
}
