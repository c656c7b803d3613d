/*
 * Builds an AutoShutdown tracking event carrying the given AutoShutdown value's enum name, e.g.
 * its constant name.
 */
package bd.settings.ui

import bd.headphone.property.AutoShutdown
import bd.utils.TrackingEvent

internal class AutoShutdownTracking(private val autoShutdown: AutoShutdown) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.AutoShutdown(autoShutdown.name)
}
