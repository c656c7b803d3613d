/*
 * Builds an AutoShutdown tracking event from the given setting's name each time it is invoked.
 */
package bd.settings

import bd.headphone.property.AutoShutdown
import bd.utils.TrackingEvent

internal class AutoShutdownTracking(private val shutdown: AutoShutdown) :
   () -> TrackingEvent.UserInteraction {

   override fun invoke() = TrackingEvent.UserInteraction.AutoShutdown(shutdown.name)
}
