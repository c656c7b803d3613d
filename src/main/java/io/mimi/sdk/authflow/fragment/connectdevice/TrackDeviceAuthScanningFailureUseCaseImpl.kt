/*
 * Sends a DeviceAuthScanningFailureTrackingEvent on each invoke, carrying only the properties that
 * withAuthModuleProperties adds to an empty map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthScanningFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthScanningFailureUseCase {

    /**
     * No error details are attached, unlike the device authorization failure use case, which adds
     * properties from its exception.
     */
    override operator fun invoke() {
        analyticsService.track(
            DeviceAuthScanningFailureTrackingEvent(
                properties = withAuthModuleProperties(
                    emptyMap()
                ),
            ),
        )
    }

}
