package bd.utils

import androidx.fragment.app.Fragment

/**
 * What the app reports to tracking; [name] is the event name (lower case with underscores, as
 * analytics backends expect).
 */
sealed class TrackingEvent(val name: String) {

    /**
     * The user opened the screen [name], shown by [fragment].
     */
    class ScreenChange(name: String, val fragment: Fragment) : TrackingEvent(name) {
        /**
         * Names only the fragment class, so the text stays short and shows no fragment state.
         */
        override fun toString() = "ScreenChange($name, ${fragment.javaClass.simpleName})"
    }

    /**
     * The user changed a setting; [value] is what was chosen, null when the action carries none.
     */
    sealed class UserInteraction(name: String, val value: Any?) : TrackingEvent(name) {

        /**
         * The string passed up is the reported event name; keep it lower case with underscores.
         */
        data class Anc(val mode: String) : UserInteraction("anc", mode)

        data class AutoShutdown(val time: String) : UserInteraction("auto_shutdown", time)

        data class AutoShutdownAnc(val enabled: Boolean) : UserInteraction("auto_shutdown_anc", enabled)

        data class EnhancementMode(val enabled: Boolean) : UserInteraction("enhancement_mode", enabled)

        data class Equalizer(val preset: String) : UserInteraction("equalizer", preset)

        /**
         * An object because it carries no value; its toString is written out since a plain object
         * would print its class and hash.
         */
        object FactoryReset : UserInteraction("factory_reset", null) {
            override fun toString() = "FactoryReset"
        }

        data class GamingMode(val enabled: Boolean) : UserInteraction("gaming_mode", enabled)

        data class GyroSensor(val enabled: Boolean) : UserInteraction("gyro_sensor", enabled)

        /**
         * The event name is brightness, not led_brightness.
         */
        data class LedBrightness(val level: String) : UserInteraction("brightness", level)

        data class PersonalAssistant(val assistant: String) : UserInteraction("personal_assistant", assistant)

        data class SidetoneEnabled(val enabled: Boolean) : UserInteraction("sidetone", enabled)

        /**
         * A Float, so the intensity is reported as a number rather than as text.
         */
        data class SoundProfileIntensity(val intensity: Float) : UserInteraction("sound_profile_intensity", intensity)

        data class TwsAutoPause(val enabled: Boolean) : UserInteraction("tws_auto_pause", enabled)

        data class VoicePrompts(val enabled: Boolean) : UserInteraction("voice_prompts", enabled)
    }
}
