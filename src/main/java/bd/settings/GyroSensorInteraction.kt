package bd.settings

import bd.utils.TrackingEvent

internal class GyroSensorInteraction(
    private val intent: SettingsFragmentModel.Intent
) : () -> TrackingEvent.UserInteraction {
    override fun invoke(): TrackingEvent.UserInteraction {
        // The cast throws ClassCastException unless the intent is ChangeGyroSensor; the check runs
        // only when invoked.
        return TrackingEvent.UserInteraction.GyroSensor((intent as SettingsFragmentModel.Intent.ChangeGyroSensor).enabled)
    }
}
