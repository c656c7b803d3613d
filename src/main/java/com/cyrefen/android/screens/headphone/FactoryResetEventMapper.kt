/*
 * Builds a FactoryReset tracking event from the given string, passing the string through
 * unchanged.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.tracking.TrackingEvent

object FactoryResetEventMapper : (String) -> TrackingEvent.UserInteraction.FactoryReset {
    override fun invoke(it: String) = TrackingEvent.UserInteraction.FactoryReset(it)
}
