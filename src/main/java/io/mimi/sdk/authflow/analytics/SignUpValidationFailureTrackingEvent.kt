/*
 * Analytics event for sign-up validation failure, holding a default event name and properties from
 * the caller.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class SignUpValidationFailureTrackingEvent(
  override val eventName: String = "Sign Up Validation Failure",
  override val properties: Map<String, Any?>,
) : TrackingEvent
