/*
 * Names eleven headphone settings and information items. Reordering the constants changes their
 * ordinals and compareTo results.
 */
package com.cyrefen.android.screens.headphone

enum class SettingEnum {
    SoftwareVersion,
    ManufacturerName,
    HeadphoneType,
    VoicePrompts,
    GyroSensor,
    PersonalAssistant,
    VoicePromptsLanguage,
    LgsColor,
    LedBrightness,
    FactoryReset,
    UpdateAvailable
    ;
}
