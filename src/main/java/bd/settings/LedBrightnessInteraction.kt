/*
 * Builds an LED brightness tracking event that carries the name string of the given level.
 */
package bd.settings

import bd.headphone.property.LedBrightnessLevel
import bd.utils.TrackingEvent

internal class LedBrightnessInteraction(
    private val level: LedBrightnessLevel
) : () -> TrackingEvent.UserInteraction {
    override fun invoke(): TrackingEvent.UserInteraction {
        return TrackingEvent.UserInteraction.LedBrightness(level.name)
    }
}
