/*
 * Maps headphone properties to the drawable and string resources used to show them as settings
 * rows. Both getters cover the same twelve properties and return null for every other property, so
 * a null result marks a property with no presentation here.
 */
package bd.settings

import bd.headphone.property.BdProperty

/**
 * Resource ids come from this module's generated R class; an unlisted property yields null rather
 * than a fallback icon.
 */
val BdProperty.icon: Int? get() =
    when (this) {
        BdProperty.TwsAutoPause -> R.drawable.ic_in_ear_detection
        BdProperty.SidetoneEnable -> R.drawable.ic_switch_sidetone
        BdProperty.MimiEnable -> R.drawable.ic_sound_profile
        BdProperty.AutoShutdownAnc -> R.drawable.ic_auto_shutdown_anc
        BdProperty.GyroSensorState -> R.drawable.ic_switch_pause_audio
        BdProperty.SpaceSoundLighting -> R.drawable.ic_sound_lighting
        BdProperty.SpaceStealthMode -> R.drawable.ic_stealth_mode
        BdProperty.SpaceBusinessMode -> R.drawable.ic_business_mode
        BdProperty.CustomEqEnable -> R.drawable.ic_equalizer
        BdProperty.AssistantOnOff -> R.drawable.ic_switch_personal_assistant
        BdProperty.EnhancementMode -> R.drawable.ic_icon_24_enhancement
        BdProperty.VoicePromptsState -> R.drawable.ic_switch_voice_prompts
        else -> null
    }

/**
 * Covers the same properties as icon; keep the two lists in step, or a property would get an icon
 * without a label or the reverse.
 */
val BdProperty.label: Int? get() =
    when (this) {
        BdProperty.TwsAutoPause -> R.string.settings_label_tws_auto_pause
        BdProperty.SidetoneEnable -> R.string.settings_label_side_tone_gain
        BdProperty.MimiEnable -> R.string.settings_label_sound_profile
        BdProperty.AutoShutdownAnc -> R.string.settings_label_auto_shutdown_anc
        BdProperty.GyroSensorState -> R.string.settings_label_pause_audio
        BdProperty.SpaceSoundLighting -> R.string.settings_label_sound_lightning
        BdProperty.SpaceStealthMode -> R.string.settings_label_stealth_mode
        BdProperty.SpaceBusinessMode -> R.string.settings_label_business_mode
        BdProperty.CustomEqEnable -> R.string.settings_label_equalizer
        BdProperty.AssistantOnOff -> R.string.settings_label_personal_assistant
        BdProperty.EnhancementMode -> R.string.settings_label_enhancement_mode
        BdProperty.VoicePromptsState -> R.string.settings_label_voice_prompts
        else -> null
    }
