/*
 * Log-out event whose name defaults to "Profile Log Out" and which carries the map its caller
 * supplies.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserLogoutTrackingEvent(
    override val eventName: String = "Profile Log Out",
    override val properties: Map<String, Any?>
) : TrackingEvent
