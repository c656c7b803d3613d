/*
 * Names the features a headphone may offer, as plain enum constants with no values or behaviour of
 * their own.
 */
package bd.headphone.data

/**
 * Features a headphone may offer.
 */
enum class Capability {
    AncMode, AutoShutdown, AutoShutdownAnc, EarPatron, EnhancementMode, EqualizerSelection,
    FactoryReset, GamingMode, GyroTrackerOnOff, LedBrightnessLevel, LightGuideSystemColor,
    MimiIntensity, OtaSupported, PersonalAssistantOnOff, PersonalAssistantVariantSelection,
    SidetoneEnable, Statistics, TwsAutoPause, TwsPhyState, VoicePromptsGroup, VoicePromptsLanguage,
    VoicePromptsOnOff,
}
