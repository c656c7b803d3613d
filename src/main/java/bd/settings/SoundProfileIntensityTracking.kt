/*
 * Builds a SoundProfileIntensity tracking event from the intent's intensity; the intent must be a
 * ChangeSoundProfile or the cast throws.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class SoundProfileIntensityTracking(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.SoundProfileIntensity((intent as Intent.ChangeSoundProfile).intensity)
   }
}
