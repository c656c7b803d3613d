/*
 * Analytics event for a device-auth attempt: a TrackingEvent with a default name and
 * caller-supplied properties.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class DeviceAuthAttemptEvent(
  override val eventName: String = "Device Auth Attempt",
  override val properties: Map<String, Any?>,
) : TrackingEvent
