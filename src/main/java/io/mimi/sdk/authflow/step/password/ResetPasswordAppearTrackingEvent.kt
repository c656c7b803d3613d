/*
 * TrackingEvent whose name defaults to "Reset Password Appear"; callers must supply its
 * properties.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResetPasswordAppearTrackingEvent(
    override val eventName: String = "Reset Password Appear",
    override val properties: Map<String, Any?>,
) : TrackingEvent
