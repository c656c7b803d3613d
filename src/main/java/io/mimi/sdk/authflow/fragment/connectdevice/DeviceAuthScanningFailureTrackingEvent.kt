package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for a scanning failure (invalid user code).
 */
internal data class DeviceAuthScanningFailureTrackingEvent(
    override val eventName: String = "Device Auth Scanning Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
