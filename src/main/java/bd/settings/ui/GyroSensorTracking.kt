/*
 * Builds a GyroSensor tracking event from a ChangeGyroSensor intent's enabled flag; invoke casts,
 * so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class GyroSensorTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.GyroSensor((intent as SettingsFragmentModel.Intent.ChangeGyroSensor).enabled)
}
