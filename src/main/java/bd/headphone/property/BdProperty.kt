package bd.headphone.property

/**
 * Everything HeadphoneData reads or writes. Anc, AutoShutdown and VoicePromptsGroup are the older
 * names of AncMode, AutoShutdownTime and VoicePromptsGroups and map to the same values.
 */
enum class BdProperty {
    /**
     * Listed alphabetically; adding a constant in between shifts the ordinals of all that follow.
     * The older and newer names of one setting are separate constants and both must be handled.
     */
    AmaAppConnected, Anc, AncMode, AssistantOnOff, AssistantState, AutoShutdown, AutoShutdownAnc,
    AutoShutdownTime, BatteryLevelPercentage, Capabilities, CustomEqEnable, CustomEqGains, DfuVariant,
    DisableTouch, DisabledCapabilities, EarPatronPercentage, EnhancementMode, Equalizer, FactoryReset,
    FirmwareVersion, GyroSensorState, Headphone, HeadphoneAddress, HeadphoneImage, HeadphoneModel,
    HeadphoneName, InputPatternConfig, LedBrightness, LgsColorValue, LowLatencyMode, ManufacturerName,
    MimiEnable, MimiIntensity, MimiPreset, MultiPoint, OtaSupported, SerialNumber, SidetoneEnable,
    SpaceBusinessMode, SpaceSoundLighting, SpaceStealthMode, Statistics, TwsAutoPause, TwsPhyState,
    UpdateAvailable, VoicePromptsGroup, VoicePromptsGroups, VoicePromptsLanguage, VoicePromptsState,
}
