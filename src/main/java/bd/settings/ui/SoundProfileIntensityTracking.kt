/*
 * Builds a SoundProfileIntensity tracking event from a ChangeSoundProfile intent's intensity;
 * invoke casts, so any other intent throws.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class SoundProfileIntensityTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.SoundProfileIntensity((intent as SettingsFragmentModel.Intent.ChangeSoundProfile).intensity)
}
