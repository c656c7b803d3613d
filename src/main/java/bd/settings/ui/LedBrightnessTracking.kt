/*
 * Builds a LedBrightness tracking event carrying the given brightness level's enum name rather
 * than the level itself.
 */
package bd.settings.ui

import bd.headphone.property.LedBrightnessLevel
import bd.utils.TrackingEvent

internal class LedBrightnessTracking(private val level: LedBrightnessLevel) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.LedBrightness(level.name)
}
