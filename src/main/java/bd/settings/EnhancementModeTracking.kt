/*
 * Builds an EnhancementMode tracking event from the enabled flag; the intent must be a
 * ChangeEnhancementMode or the cast throws.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Intent
import bd.utils.TrackingEvent

internal class EnhancementModeTracking(
   private val intent: Intent
) : () -> TrackingEvent.UserInteraction {

   override fun invoke(): TrackingEvent.UserInteraction {
      return TrackingEvent.UserInteraction.EnhancementMode((intent as Intent.ChangeEnhancementMode).enabled)
   }
}
