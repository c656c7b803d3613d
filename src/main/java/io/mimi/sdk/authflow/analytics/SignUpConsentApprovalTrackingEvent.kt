/*
 * Tracking event whose name defaults to "Sign Up Consent Approval"; the properties map must be
 * supplied.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class SignUpConsentApprovalTrackingEvent(
    override val eventName: String = "Sign Up Consent Approval",
    override val properties: Map<String, Any?>
) : TrackingEvent
