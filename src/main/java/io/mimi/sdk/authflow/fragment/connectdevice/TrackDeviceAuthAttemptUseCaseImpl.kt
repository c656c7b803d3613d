package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Use case implementation for tracking device user code scan attempts.
 *
 * @property analyticsService Service for tracking analytics events
 */
internal class TrackDeviceAuthAttemptUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackDeviceAuthAttemptUseCase {

    override fun invoke() {
        // An empty map still passes through withAuthModuleProperties, so the module-wide
        // properties are attached even though this event adds none of its own.
        val properties = withAuthModuleProperties(emptyMap<String, List<String>>())

        val event = DeviceAuthAttemptEvent(
            properties = properties
        )

        analyticsService.track(event)
    }
}
