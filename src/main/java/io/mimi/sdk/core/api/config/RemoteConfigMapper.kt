package io.mimi.sdk.core.api.config

import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.model.config.TestParadigm

/** The remote configuration names no test paradigms: MT, as in the default configuration. */
internal fun RemoteConfigurationDto.toMimiRemoteConfiguration() =
    MimiRemoteConfiguration(MimiRemoteConfiguration.ConfigurationFeatures(paradigms = listOf(TestParadigm.MT)))
