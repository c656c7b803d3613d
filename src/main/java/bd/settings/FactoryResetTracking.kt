/*
 * Returns the single FactoryReset user-interaction tracking event on every call.
 */
package bd.settings

import bd.utils.TrackingEvent

internal object FactoryResetTracking : () -> TrackingEvent.UserInteraction {
   override fun invoke() = TrackingEvent.UserInteraction.FactoryReset
}
