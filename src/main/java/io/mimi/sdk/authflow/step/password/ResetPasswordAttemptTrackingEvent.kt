/*
 * TrackingEvent whose name defaults to "Reset Password Attempt"; callers must supply its
 * properties map.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResetPasswordAttemptTrackingEvent(
    override val eventName: String = "Reset Password Attempt",
    override val properties: Map<String, Any?>,
) : TrackingEvent
