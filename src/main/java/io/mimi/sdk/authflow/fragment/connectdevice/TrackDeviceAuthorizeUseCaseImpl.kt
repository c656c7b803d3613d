/*
 * Sends a DeviceAuthorizeTrackingEvent to the analytics service on each invoke, carrying only the
 * properties that withAuthModuleProperties adds to an empty map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthorizeUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthorizeUseCase {

    /**
     * The call takes no arguments, so every authorize event carries the same property set.
     */
    override operator fun invoke() {
        analyticsService.track(
            DeviceAuthorizeTrackingEvent(
                properties = withAuthModuleProperties(
                    emptyMap()
                ),
            ),
        )
    }

}
