/*
 * Analytics event for sign-up password input, pairing a fixed default name with properties
 * supplied by the caller.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class SignUpPasswordInputTrackingEvent(
  override val eventName: String = "Sign Up Password Input",
  override val properties: Map<String, Any?>,
) : TrackingEvent
