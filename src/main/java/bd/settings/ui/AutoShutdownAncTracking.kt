/*
 * Builds an AutoShutdownAnc tracking event from a ToggleAutoShutdownAnc intent's enabled flag;
 * invoke casts, so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class AutoShutdownAncTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.AutoShutdownAnc((intent as SettingsFragmentModel.Intent.ToggleAutoShutdownAnc).enabled)
}
