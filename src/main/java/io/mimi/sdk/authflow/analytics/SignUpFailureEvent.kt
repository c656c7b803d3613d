/*
 * Sign-up failure analytics event: a TrackingEvent with a default name and properties supplied by
 * the caller.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class SignUpFailureEvent(
  override val eventName: String = "Sign Up Failure",
  override val properties: Map<String, Any?>,
) : TrackingEvent
