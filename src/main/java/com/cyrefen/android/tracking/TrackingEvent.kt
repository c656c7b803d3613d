/*
 * Defines a closed set of analytics events. Each event gets a fixed name string through the
 * private constructors and a type string from its subclass. User interactions share one type and
 * carry a headphone string, and some add a setting value. Screen identifiers sit as plain string
 * constants in the companion object.
 */
package com.cyrefen.android.tracking

/**
 * The private constructor lets only classes declared inside this body extend it, so names come
 * only from the literals below.
 */
sealed class TrackingEvent private constructor(
    val name: String
) {

    abstract val type: String

    companion object {
        /**
         * These are string constants, not event instances, so they take no part in the sealed
         * hierarchy.
         */
        const val SCREEN_INFORMATION = "tab_information"
        const val SCREEN_SOUND_PROFILE = "tab_sound_profile"
        const val SCREEN_TOUCH = "tab_touch"
        const val SCREEN_STATISTICS = "tab_statistics"
        const val SCREEN_HEADPHONE_INFORMATION = "screen_headphone_information"
    }

    sealed class UserInteraction private constructor(
        name: String,
    ) : TrackingEvent(name) {

        /**
         * Every UserInteraction subtype reports this same type and is told apart only by name.
         */
        override val type: String = "user_interaction"

        abstract val headphone: String

        /**
         * Generated equals, hashCode and copy use only constructor properties, so name is left
         * out, which is harmless because each class fixes its own name.
         */
        data class Connected(
            override val headphone: String,
        ) : UserInteraction(name = "connected")

        data class FactoryReset(
            override val headphone: String,
        ) : UserInteraction(name = "factory_reset")

        data class SoundProfileInstalled(
            override val headphone: String,
        ) : UserInteraction(name = "sound_profile_installed")

        data class LgsColor(
            override val headphone: String,
        ) : UserInteraction(name = "lgs_color")

        /**
         * The value is stored as given, with no range check.
         */
        data class TouchSensitivity(
            override val headphone: String,
            val value: Int,
        ) : UserInteraction(name = "touch_sensitivity")

        data class MixRatio(
            override val headphone: String,
            val ratio: Float
        ) : UserInteraction(name = "mix_ratio")

        data class LedBrightness(
            override val headphone: String,
            val brightness: String
        ) : UserInteraction(name = "brightness")

        data class PersonalAssistant(
            override val headphone: String,
            val enabled: Boolean,
        ) : UserInteraction(name = "personal_assistant")

        data class GyroSensor(
            override val headphone: String,
            val enabled: Boolean,
        ) : UserInteraction(name = "gyro_sensor")

        data class SoundProfileEnabled(
            override val headphone: String,
            val enabled: Boolean
        ) : UserInteraction(name = "sound_profile_enabled")

        data class VoicePrompts(
            override val headphone: String,
            val enabled: Boolean,
        ) : UserInteraction(name = "voice_prompts")

        data class VoicePromptsLanguage(
            override val headphone: String,
            val language: String
        ) : UserInteraction(name = "voice_prompts_language")
    }
}
