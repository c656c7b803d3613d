/*
 * Plain enums of headphone setting values.
 */
package bd.headphone.property

/**
 * AncModePanel marks its selected segment by this enum's ordinal and lists OFF, ON, TRANSPARENT in
 * this same order.
 */
enum class AncMode { OFF, ON, TRANSPARENT }

enum class AutoShutdown { Off, Fast, Medium, Slow }

/**
 * Same values as com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel.
 */
enum class LedBrightnessLevel { High, Mid, Low }

enum class VoicePromptsGroup { AncMode, AudioCodec, Battery, Connection }

/**
 * Same values as com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage.
 */
enum class VoicePromptsLanguage { English, German, Custom1, Custom2 }
