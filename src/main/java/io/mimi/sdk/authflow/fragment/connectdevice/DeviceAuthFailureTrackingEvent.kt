/*
 * Analytics event for a device-auth failure, with a default event name and properties supplied by
 * the caller.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class DeviceAuthFailureTrackingEvent(
  override val eventName: String = "Device Auth Failure",
  override val properties: Map<String, Any?>,
) : TrackingEvent
