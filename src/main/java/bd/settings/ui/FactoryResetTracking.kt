/*
 * A shared function object that returns the FactoryReset tracking event, which carries no data.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal object FactoryResetTracking : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.FactoryReset
}
