/*
 * Builds a sidetone tracking event from the intent's enabled flag. The cast throws unless the
 * intent is ChangeSidetone.
 */
package bd.settings

import bd.utils.TrackingEvent

internal class SidetoneInteraction(
    private val intent: SettingsFragmentModel.Intent
) : () -> TrackingEvent.UserInteraction {
    override fun invoke(): TrackingEvent.UserInteraction {
        return TrackingEvent.UserInteraction.SidetoneEnabled((intent as SettingsFragmentModel.Intent.ChangeSidetone).enabled)
    }
}
