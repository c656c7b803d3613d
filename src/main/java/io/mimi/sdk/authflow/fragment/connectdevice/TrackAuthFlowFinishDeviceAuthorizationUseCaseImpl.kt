/*
 * Records the end of the device authorization flow by sending an AuthFlowFinishTrackingEvent
 * through the analytics service. ScanCodeViewModel invokes it from onCleared, so it closes the
 * flow whose start event was sent from onViewCreated.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.AuthFlowFinishTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Use case implementation for tracking the end of the authorization flow.
 *
 * @property analyticsService Service for tracking analytics events
 */
internal class TrackAuthFlowFinishDeviceAuthorizationUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackAuthFlowFinishDeviceAuthorizationUseCase {

    override fun invoke() {
        // Same flow value as the start event, so both events share one tag.
        val additionalProperties = mapOf(
            "flow" to "deviceAuthorization"
        )

        val properties = withAuthModuleProperties(additionalProperties)

        val event = AuthFlowFinishTrackingEvent(
            properties = properties
        )

        analyticsService.track(event)
    }
}
