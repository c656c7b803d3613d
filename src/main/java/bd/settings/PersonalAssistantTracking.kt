/*
 * Builds a PersonalAssistant tracking event from the enabled flag as a string; the intent must be
 * a TogglePersonalAssistant or the cast throws.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class PersonalAssistantTracking(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.PersonalAssistant((intent as Intent.TogglePersonalAssistant).enabled.toString())
   }
}
