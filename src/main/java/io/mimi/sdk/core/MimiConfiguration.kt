package io.mimi.sdk.core

data class MimiConfiguration(
    val mimiOnboardingConfiguration: MimiOnboardingConfiguration = MimiOnboardingConfiguration(),
    val mimiPersonalizationConfiguration: MimiPersonalizationConfiguration = MimiPersonalizationConfiguration(),
    val allowAnonymousUserOnly: Boolean = false,
)

data class MimiOnboardingConfiguration(val showProfileOnboardingIntroduction: Boolean = true)

data class MimiPersonalizationConfiguration(val showSampleSoundPlayerInProfile: Boolean = true)
