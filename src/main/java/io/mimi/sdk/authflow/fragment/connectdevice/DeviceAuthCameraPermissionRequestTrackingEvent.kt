/*
 * Analytics event sent when device auth requests camera permission, with a default name and
 * caller-supplied properties.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class DeviceAuthCameraPermissionRequestTrackingEvent(
  override val eventName: String = "Device Auth Camera Permission Request",
  override val properties: Map<String, Any?>,
) : TrackingEvent
