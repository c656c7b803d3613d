/*
 * Builds a GamingMode tracking event from a ChangeLowLatencyMode intent's enabled flag; invoke
 * casts, so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class GamingModeTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.GamingMode((intent as SettingsFragmentModel.Intent.ChangeLowLatencyMode).enabled)
}
