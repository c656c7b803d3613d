package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for a successful device authorization.
 */
internal data class DeviceAuthorizeTrackingEvent(
    override val eventName: String = "Device Authorize",
    override val properties: Map<String, Any?>
) : TrackingEvent
