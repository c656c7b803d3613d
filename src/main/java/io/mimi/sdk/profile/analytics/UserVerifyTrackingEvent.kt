/*
 * User verification event whose name defaults to "User Verify" and which carries the map its
 * caller supplies.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserVerifyTrackingEvent(
    override val eventName: String = "User Verify",
    override val properties: Map<String, Any?>
) : TrackingEvent
