package io.mimi.sdk.testflow.activity.model

/** Why no test could be started: the configurations could not be fetched, or none is usable. */
internal sealed class TestConfigurationsFailure {
    data class ConfigurationFetchFailure(val message: String) : TestConfigurationsFailure()
    /**
     * No configuration was usable, as opposed to a failed fetch.
     */
    object NoConfigurationsFound : TestConfigurationsFailure()
}
