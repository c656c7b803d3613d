/*
 * Builds an Anc tracking event from a ChangeAncMode intent's mode name; invoke casts, so other
 * intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class AncModeTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.Anc((intent as SettingsFragmentModel.Intent.ChangeAncMode).mode.name)
}
