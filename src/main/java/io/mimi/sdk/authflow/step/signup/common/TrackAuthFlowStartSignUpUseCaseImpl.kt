/*
 * Reports the start of the sign-up auth flow with the same signUp flow property and auth module
 * properties as the finish event.
 */
package io.mimi.sdk.authflow.step.signup.common

import io.mimi.sdk.authflow.analytics.AuthFlowStartTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackAuthFlowStartSignUpUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackAuthFlowStartSignUpUseCase {

    override fun invoke() {
        val map = mapOf("flow" to "signUp").withAuthModuleProperties()
        val event = AuthFlowStartTrackingEvent(properties = map)

        // Unlike the finish use case, this calls trackWithDuration instead of track.
        analyticsService.trackWithDuration(event)
    }
}
