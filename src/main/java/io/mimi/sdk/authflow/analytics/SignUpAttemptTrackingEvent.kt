/*
 * Tracking event whose name defaults to "Sign Up Attempt"; the properties map must be supplied.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class SignUpAttemptTrackingEvent(
    override val eventName: String = "Sign Up Attempt",
    override val properties: Map<String, Any?>
) : TrackingEvent
