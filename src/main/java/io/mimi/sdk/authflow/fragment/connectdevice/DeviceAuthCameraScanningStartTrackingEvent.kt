/*
 * Start event for device-auth scanning. As a TrackingStartEvent it also carries finishEventName,
 * which defaults to the name of the matching finish event.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class DeviceAuthCameraScanningStartTrackingEvent(
  override val eventName: String = "Device Auth Scanning Start",
  override val properties: Map<String, Any?>,
  override val finishEventName: String = "Device Auth Scanning Finish",
) : TrackingStartEvent
