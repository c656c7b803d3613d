/*
 * Sends a DeviceAuthScanningFinishTrackingEvent on each invoke, carrying only the properties that
 * withAuthModuleProperties adds to an empty map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthScanningFinishUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthScanningFinishUseCase {

    override operator fun invoke() {
        // The event is sent with plain track rather than the trackWithDuration call that the
        // scanning-start use case makes.
        analyticsService.track(
            DeviceAuthScanningFinishTrackingEvent(
                properties = withAuthModuleProperties(
                    emptyMap()
                ),
            ),
        )
    }

}
