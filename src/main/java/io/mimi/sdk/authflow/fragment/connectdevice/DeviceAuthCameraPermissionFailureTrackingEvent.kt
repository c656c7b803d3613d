/*
 * Analytics event for denied or failed camera permission during device auth, with a default name
 * and caller-supplied properties.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class DeviceAuthCameraPermissionFailureTrackingEvent(
  override val eventName: String = "Device Auth Camera Permission Failure",
  override val properties: Map<String, Any?>,
) : TrackingEvent
