/*
 * Session expiry event whose name defaults to "Session Expiry" and which carries the map its
 * caller supplies.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserSessionExpiredTrackingEvent(
    override val eventName: String = "Session Expiry",
    override val properties: Map<String, Any?>
) : TrackingEvent
