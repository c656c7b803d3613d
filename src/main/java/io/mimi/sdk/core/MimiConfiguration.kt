/*
 * Holds the SDK's start-up options. The onboarding and personalization choices and the
 * anonymous-only switch are constructor values. The headphone and processing values can be set
 * only through the nested builder. Because those are body properties, they take no part in the
 * data class's equals, hashCode, toString or copy, and copy resets them.
 */
package io.mimi.sdk.core

data class MimiConfiguration(
    val mimiOnboardingConfiguration: MimiOnboardingConfiguration = MimiOnboardingConfiguration(),
    val mimiPersonalizationConfiguration: MimiPersonalizationConfiguration = MimiPersonalizationConfiguration(),
    val allowAnonymousUserOnly: Boolean = false,
) {
    // The older SDK's headphone configuration (MimiConfigurator), filled through MimiConfigurationBuilder.
    var headphoneType: String? = null; private set
    var headphoneIdentifier: String? = null; private set
    var mimiProcessingActive: Boolean = false; private set
    var mimiEngineVersion: String? = null; private set
    var mimiMixRatio: ByteArray? = null; private set
    var presetPayloadIdentifier: ByteArray? = null; private set
    var userIdentifier: ByteArray? = null; private set
    /**
     * Always null: these vals have no setter and no other initializer.
     */
    val baseToken: String? = null
    val tokenTimestamp: String? = null
    @JvmField var bypassState: Boolean = false

    class MimiConfigurationBuilder {
        /**
         * The builder fills one default configuration and build returns that same instance, so
         * setter calls after build still change it.
         */
        private val configuration = MimiConfiguration()
        fun headphoneType(type: String) = apply { configuration.headphoneType = type }
        fun headphoneIdentifier(identifier: String) = apply { configuration.headphoneIdentifier = identifier }
        fun mimiProcessingActive(active: Boolean) = apply { configuration.mimiProcessingActive = active }
        fun mimiEngineVersion(version: String) = apply { configuration.mimiEngineVersion = version }
        fun mimiMixRatio(ratio: ByteArray) = apply { configuration.mimiMixRatio = ratio }
        fun presetPayloadIdentifier(identifier: ByteArray) = apply { configuration.presetPayloadIdentifier = identifier }
        fun userIdentifier(identifier: ByteArray) = apply { configuration.userIdentifier = identifier }
        fun build() = configuration
    }
}

data class MimiOnboardingConfiguration(val showProfileOnboardingIntroduction: Boolean = true)

data class MimiPersonalizationConfiguration(val showSampleSoundPlayerInProfile: Boolean = true)
