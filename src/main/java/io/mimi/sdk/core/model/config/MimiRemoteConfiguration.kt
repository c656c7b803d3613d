/*
 * Remote configuration whose features hold a list of test paradigms.
 */
package io.mimi.sdk.core.model.config

data class MimiRemoteConfiguration(val configurationFeatures: ConfigurationFeatures) {
    data class ConfigurationFeatures(val paradigms: List<TestParadigm>)
}

enum class TestParadigm { MT, PTT, NONE, OTHER }
