/*
 * Sends a DeviceAuthCameraPermissionFailureTrackingEvent to the analytics service on each invoke.
 * The event carries only the properties that withAuthModuleProperties adds to an empty map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * The analytics service defaults to the one MimiCore.analytics returns for the fixed string
 * argument, and a caller can pass another instead.
 */
internal class TrackDeviceAuthCameraPermissionFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthCameraPermissionFailureUseCase {

    override operator fun invoke() {
        analyticsService.track(
            DeviceAuthCameraPermissionFailureTrackingEvent(
                properties = withAuthModuleProperties(
                    emptyMap()
                ),
            ),
        )
    }

}
