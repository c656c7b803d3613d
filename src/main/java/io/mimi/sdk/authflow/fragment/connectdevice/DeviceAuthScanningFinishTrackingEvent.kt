package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for a scanning finish (valid user code scanned).
 */
internal data class DeviceAuthScanningFinishTrackingEvent(
    override val eventName: String = "Device Auth Scanning Finish",
    override val properties: Map<String, Any?>
) : TrackingEvent
