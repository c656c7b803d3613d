/*
 * Builds an AutoShutdownAnc tracking event from the enabled flag; the intent must be a
 * ToggleAutoShutdownAnc or the cast throws.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class AutoShutdownAncTracking(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.AutoShutdownAnc((intent as Intent.ToggleAutoShutdownAnc).enabled)
   }
}
