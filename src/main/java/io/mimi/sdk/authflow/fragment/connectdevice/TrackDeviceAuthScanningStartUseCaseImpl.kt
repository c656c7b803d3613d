/*
 * Tracks the start of camera scanning by sending a DeviceAuthCameraScanningStartTrackingEvent
 * through trackWithDuration, with only the properties withAuthModuleProperties adds to an empty
 * map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthScanningStartUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthScanningStartUseCase {

    override operator fun invoke() {
        // trackWithDuration is used here instead of track, and the restart use case also reaches
        // this call by default.
        analyticsService.trackWithDuration(
            DeviceAuthCameraScanningStartTrackingEvent(
                properties = withAuthModuleProperties(
                    emptyMap()
                ),
            ),
        )
    }

}
