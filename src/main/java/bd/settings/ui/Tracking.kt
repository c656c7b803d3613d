/*
 * Thin builders that the settings model calls for tracking events. Each one constructs the
 * matching event class from its argument and invokes it, returning whatever that call yields.
 */
package bd.settings.ui

import bd.headphone.property.AutoShutdown
import bd.headphone.property.LedBrightnessLevel
import bd.settings.ui.SettingsFragmentModel.Intent

// The events that the model tracks, built by the one-lambda classes of this package.

internal fun ancModeTracking(it: Intent) = AncModeTracking(it)()
/**
 * Takes the chosen setting value directly rather than an Intent.
 */
internal fun autoShutdownTracking(it: AutoShutdown) = AutoShutdownTracking(it)()
internal fun autoShutdownAncTracking(it: Intent) = AutoShutdownAncTracking(it)()
internal fun enhancementModeTracking(it: Intent) = EnhancementModeTracking(it)()
/**
 * Unlike the others, returns the FactoryResetTracking instance itself without invoking it.
 */
internal fun factoryResetTracking() = FactoryResetTracking()
internal fun gyroSensorTracking(it: Intent) = GyroSensorTracking(it)()
/**
 * Like autoShutdownTracking, this takes the chosen level rather than an Intent.
 */
internal fun ledBrightnessTracking(it: LedBrightnessLevel) = LedBrightnessTracking(it)()
/**
 * The event built here is GamingModeTracking.
 */
internal fun lowLatencyTracking(it: Intent) = GamingModeTracking(it)()
internal fun personalAssistantTracking(it: Intent) = PersonalAssistantTracking(it)()
internal fun sidetoneTracking(it: Intent) = SidetoneEnabledTracking(it)()
internal fun soundProfileTracking(it: Intent) = SoundProfileIntensityTracking(it)()
internal fun twsAutoPauseTracking(it: Intent) = TwsAutoPauseTracking(it)()
internal fun voicePromptsTracking(it: Intent) = VoicePromptsTracking(it)()
