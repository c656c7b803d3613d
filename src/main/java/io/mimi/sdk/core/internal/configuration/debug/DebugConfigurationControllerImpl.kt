/*
 * Wraps another ConfigurationController. While debugConfig is null it delegates every call. Once
 * debugConfig is set, it returns an observable over that config instead.
 */
package io.mimi.sdk.core.internal.configuration.debug

import androidx.annotation.Keep
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

internal class DebugConfigurationControllerImpl(private val configurationController: ConfigurationController) :
    ConfigurationController {

    @Keep
    private var debugConfig: MimiRemoteConfiguration? = null
    override fun getRemoteConfig(): MimiObservable<AsyncState<MimiRemoteConfiguration>> =
        when (debugConfig) {
            null -> configurationController.getRemoteConfig()
            else -> MimiObservable(AsyncState(debugConfig!!), "Debug remoteConfig")
        }
}
