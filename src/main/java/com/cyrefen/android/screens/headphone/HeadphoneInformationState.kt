/*
 * Holds the whole state of the headphone information screen as one immutable value: device
 * identity, per-feature values wrapped in FeatureState, flags for which dialog or prompt is open,
 * and per-section loading flags. As a data class, each change is made with copy, which yields a
 * new instance and leaves the old one untouched.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.Update
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage

/**
 * Defaults describe a fresh screen: no image, name or address, every feature at FeatureState(), no
 * dialog shown, and every SectionEnum constant mapped to true in sectionsLoading by associateWith.
 * So with three constants the map starts with three entries, all true, and a section stays marked
 * as loading until a copy sets its entry to false.
 */
data class HeadphoneInformationState(
    /**
     * Image resource of the headphone shown on this screen.
     */
    val imageRes: Int? = null,

    // device information
    val name: String? = null,
    val bluetoothAddress: String? = null,
    val softwareVersion: FeatureState<String> = FeatureState(),

    // headphone section
    val manufacturerName: FeatureState<String> = FeatureState(),
    val updateAvailable: FeatureState<Update> = FeatureState(),
    val headphoneType: FeatureState<String> = FeatureState(),
    val voicePromptsEnabled: FeatureState<Boolean> = FeatureState(),
    val vpLanguage: FeatureState<VoicePromptsLanguage> = FeatureState(),
    val factoryReset: FeatureState<Unit> = FeatureState(),

    // lgs section
    val lgsColor: FeatureState<Int> = FeatureState(),
    val ledBrightness: FeatureState<LedBrightnessLevel> = FeatureState(),
    val personalAssistantEnabled: FeatureState<Boolean> = FeatureState(),
    val gyroSensorEnabled: FeatureState<Boolean> = FeatureState(),
    val ledBrightnessRawValue: FeatureState<Int> = FeatureState(),

    // dialogs and prompts currently shown
    val showingDisconnectConfirmationPrompt: Boolean = false,
    val showingLedBrightnessSelectionPrompt: Boolean = false,
    val showingUpdateAvailableDialog: Boolean = false,
    val showingFactoryResetConfirmationPrompt: Boolean = false,
    val showingVoicePromptsLanguageChangingPrompt: Boolean = false,
    val sectionsLoading: Map<SectionEnum, Boolean> = SectionEnum.values().associateWith { true }
) {
    // Joins only the nullable and Boolean fields and the loading map into one comma-separated
    // line, skipping every FeatureState field. The generated toString prints them all. The map
    // prints in its own form, such as {A=true, B=false}.
    fun primitivesToString(): String =
        "imageRes=${this.imageRes}, " +
        "name=${this.name}, " +
        "bluetoothAddress=${this.bluetoothAddress}, " +
        "showingDisconnectConfirmationPrompt=${this.showingDisconnectConfirmationPrompt}, " +
        "showingLedBrightnessSelectionPrompt=${this.showingLedBrightnessSelectionPrompt}, " +
        "showingUpdateAvailableDialog=${this.showingUpdateAvailableDialog}, " +
        "showingFactoryResetConfirmationPrompt=${this.showingFactoryResetConfirmationPrompt}, " +
        "showingVoicePromptsLanguageChangingPrompt=${this.showingVoicePromptsLanguageChangingPrompt}, " +
        "sectionsLoading=${this.sectionsLoading}"
}
