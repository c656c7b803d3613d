/*
 * Analytics event for the sign-up landing appearing: a default event name plus caller-supplied
 * properties.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class SignUpLandingAppearTrackingEvent(
  override val eventName: String = "Sign Up Landing Appear",
  override val properties: Map<String, Any?>,
) : TrackingEvent
