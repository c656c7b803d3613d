/*
 * Builds a TwsAutoPause tracking event from the enabled flag; the intent must be a
 * ToggleTwsAutoPause or the cast throws.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class TwsAutoPauseTracking(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.TwsAutoPause((intent as Intent.ToggleTwsAutoPause).enabled)
   }
}
