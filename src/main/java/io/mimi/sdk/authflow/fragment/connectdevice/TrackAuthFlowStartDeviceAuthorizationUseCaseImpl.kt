/*
 * Records the start of the device authorization flow by sending an AuthFlowStartTrackingEvent
 * through the analytics service. ScanCodeViewModel invokes it from onViewCreated, before the
 * scanner appear event.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.AuthFlowStartTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Use case implementation for tracking the start of the authorization flow.
 *
 * @property analyticsService Service for tracking analytics events
 */
internal class TrackAuthFlowStartDeviceAuthorizationUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackAuthFlowStartDeviceAuthorizationUseCase {

    override fun invoke() {
        val additionalProperties = mapOf(
            "flow" to "deviceAuthorization"
        )

        // Merges the flow tag with the module-wide properties from withAuthModuleProperties before
        // building the event.
        val properties = withAuthModuleProperties(additionalProperties)

        val event = AuthFlowStartTrackingEvent(
            properties = properties
        )

        // Unlike the finish use case, which calls track, this uses trackWithDuration.
        analyticsService.trackWithDuration(event)
    }
}
