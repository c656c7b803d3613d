/*
 * Reports a device authorization failure by turning the exception into properties with
 * withErrorProperties, passing the result through withAuthModuleProperties, and tracking it as a
 * DeviceAuthFailureTrackingEvent.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

internal class TrackDeviceAuthFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackDeviceAuthFailureUseCase {

    override operator fun invoke(exception: Exception) {
        analyticsService.track(
            DeviceAuthFailureTrackingEvent(
                properties = withAuthModuleProperties(
                    emptyMap<String, Any?>().withErrorProperties(exception)
                )
            )
        )
    }

}
