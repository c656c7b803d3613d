/*
 * Declares the closed set of actions a headphone information screen can emit; because the class is
 * sealed, a `when` over these intents can be exhaustive without an else branch.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage

sealed class HeadphoneInformationIntent {
    /**
     * Argument-free actions are singleton objects, so they compare by identity. Disconnect,
     * factory reset and LED brightness selection each come as an intent, confirmation and abort
     * group.
     */
    object DisconnectHeadphoneIntent : HeadphoneInformationIntent()
    object DisconnectHeadphoneConfirmation : HeadphoneInformationIntent()
    object DisconnectHeadphoneAbort : HeadphoneInformationIntent()

    /**
     * Data classes carry a payload and compare by value.
     */
    data class EnableVoicePrompts(val enabled: Boolean) : HeadphoneInformationIntent()
    data class EnableGyroSensor(val enabled: Boolean) : HeadphoneInformationIntent()
    data class EnablePersonalAssistant(val enabled: Boolean) : HeadphoneInformationIntent()
    data class SelectLanguageIntent(val language: VoicePromptsLanguage) :
        HeadphoneInformationIntent()

    data class SelectLedBrightnessSliderIntent(val level: LedBrightnessLevel) :
        HeadphoneInformationIntent()

    object FactoryResetIntent : HeadphoneInformationIntent()
    object UpdateAvailableIntent : HeadphoneInformationIntent()
    object UpdateAvailableAbort : HeadphoneInformationIntent()

    object FactoryResetConfirmation : HeadphoneInformationIntent()
    object FactoryResetAbort : HeadphoneInformationIntent()

    object ConfigureLgsColor : HeadphoneInformationIntent()

    object LedBrightnessSelectionIntent : HeadphoneInformationIntent()

    /**
     * This carries a plain Int level, whereas the slider intent carries a LedBrightnessLevel.
     */
    data class LedBrightnessSelectionConfirmation(val level: Int) : HeadphoneInformationIntent()

    object LedBrightnessSelectionAbort : HeadphoneInformationIntent()

}
