/*
 * Builds a gaming-mode tracking event from the intent's enabled flag. The cast throws unless the
 * intent is ChangeLowLatencyMode.
 */
package bd.settings

import bd.utils.TrackingEvent

internal class GamingModeInteraction(
    private val intent: SettingsFragmentModel.Intent
) : () -> TrackingEvent.UserInteraction {
    override fun invoke(): TrackingEvent.UserInteraction {
        return TrackingEvent.UserInteraction.GamingMode((intent as SettingsFragmentModel.Intent.ChangeLowLatencyMode).enabled)
    }
}
