/*
 * Sends a DeviceAuthCameraPermissionRequestTrackingEvent on each invoke, holding the permission
 * outcome under the "granted" key alongside the properties withAuthModuleProperties adds.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthCameraPermissionRequestUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthCameraPermissionRequestUseCase {

    /**
     * Each call tracks exactly one event, so invoking with true and then false records two events
     * whose "granted" values are true and false.
     */
    override operator fun invoke(granted: Boolean) {
        analyticsService.track(
            DeviceAuthCameraPermissionRequestTrackingEvent(
                properties = withAuthModuleProperties(
                    mapOf(
                        "granted" to granted,
                    )
                )
            )
        )
    }

}
