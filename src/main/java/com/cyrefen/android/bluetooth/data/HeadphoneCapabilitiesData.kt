package com.cyrefen.android.bluetooth.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class for capabilities.
 */
@Serializable
data class HeadphoneCapabilitiesData(
    @SerialName("LedOnOff")
    val ledOnOff: Int? = null,
    @SerialName("VoicePromptsOnOff")
    val voicePromptsOnOff: Int? = null,
    @SerialName("ChooseVoicePrompt")
    val chooseVoicePrompt: Int? = null,
    @SerialName("ChooseCodec")
    val chooseCodec: Int? = null,
    @SerialName("Reset")
    val factoryReset: Int? = null,
    @SerialName("OTA")
    val overTheAirUpdateService: Int? = null,
    @SerialName("LightGuideSystemDemonstrationMode")
    val lightGuideSystemDemonstrationMode: Int? = null,
    @SerialName("LightGuideSystemColor")
    val lightGuideSystemColor: Int? = null,
    @SerialName("LedBrightness")
    val ledBrightness: Int? = null,
    @SerialName("PersonAssistantOnOff")
    val personalAssistantOnOff: Int? = null,
    @SerialName("GyroTrackerOnOff")
    val gyroTrackerOnOff: Int? = null
)
