/*
 * Analytics event for the device-auth scanner screen appearing, with a default name and
 * caller-supplied properties.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class DeviceAuthScannerAppearTrackingEvent(
  override val eventName: String = "Device Auth Scanner Appear",
  override val properties: Map<String, Any?>,
) : TrackingEvent
