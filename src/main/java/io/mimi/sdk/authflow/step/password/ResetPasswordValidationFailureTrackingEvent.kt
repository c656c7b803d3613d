/*
 * TrackingEvent whose name defaults to "Reset Password Validation Failure"; callers must supply
 * its properties map.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResetPasswordValidationFailureTrackingEvent(
    override val eventName: String = "Reset Password Validation Failure",
    override val properties: Map<String, Any?>,
) : TrackingEvent
