/*
 * Generic sign-up analytics event; callers pass properties, and the name defaults unless
 * overridden.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class SignUpTrackingEvent(
  override val eventName: String = "Sign Up",
  override val properties: Map<String, Any?>,
) : TrackingEvent
