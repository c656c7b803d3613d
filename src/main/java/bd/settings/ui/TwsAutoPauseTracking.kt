/*
 * Builds a TwsAutoPause tracking event from a ToggleTwsAutoPause intent's enabled flag; invoke
 * casts, so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class TwsAutoPauseTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.TwsAutoPause((intent as SettingsFragmentModel.Intent.ToggleTwsAutoPause).enabled)
}
