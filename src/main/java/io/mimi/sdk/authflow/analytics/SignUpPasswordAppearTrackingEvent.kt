/*
 * Analytics event for the sign-up password step appearing, with a default name and caller-supplied
 * properties.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class SignUpPasswordAppearTrackingEvent(
  override val eventName: String = "Sign Up Password Appear",
  override val properties: Map<String, Any?>,
) : TrackingEvent
