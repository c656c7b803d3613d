/*
 * TrackingEvent whose name defaults to "Reset Password"; callers must supply its properties map.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResetPasswordTrackingEvent(
    override val eventName: String = "Reset Password",
    override val properties: Map<String, Any?>,
) : TrackingEvent
