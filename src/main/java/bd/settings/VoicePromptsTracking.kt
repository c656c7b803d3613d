/*
 * Builds a VoicePrompts tracking event from the enabled flag; the intent must be a
 * ChangeVoicePrompts or the cast throws.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class VoicePromptsTracking(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.VoicePrompts((intent as Intent.ChangeVoicePrompts).enabled)
   }
}
