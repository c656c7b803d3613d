/*
 * Builds an Anc tracking event from the ANC mode's name; any intent that is not a ChangeAncMode
 * makes the cast throw.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class AncModeTrackingEvent(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.Anc((intent as Intent.ChangeAncMode).mode.name)
   }
}
