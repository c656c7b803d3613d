/*
 * Builds a SidetoneEnabled tracking event from a ChangeSidetone intent's enabled flag; invoke
 * casts, so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class SidetoneEnabledTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.SidetoneEnabled((intent as SettingsFragmentModel.Intent.ChangeSidetone).enabled)
}
