/*
 * Turns a string into a GyroSensor tracking event that carries the wrapped intent's enabled flag.
 * The intent must be EnableGyroSensor, or invoke throws ClassCastException.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.tracking.TrackingEvent

class GyroSensorEventMapper(private val intent: HeadphoneInformationIntent) : (String) -> TrackingEvent.UserInteraction.GyroSensor {
    override fun invoke(it: String) = TrackingEvent.UserInteraction.GyroSensor(it, (intent as HeadphoneInformationIntent.EnableGyroSensor).enabled)
}
