/*
 * Reports that the sign-up auth flow finished: each call builds an event tagged with flow signUp
 * plus the auth module properties and sends it through the analytics service.
 */
package io.mimi.sdk.authflow.step.signup.common

import io.mimi.sdk.authflow.analytics.AuthFlowFinishTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackAuthFlowFinishSignUpUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackAuthFlowFinishSignUpUseCase {

    override fun invoke() {
        val map = mapOf("flow" to "signUp").withAuthModuleProperties()
        val event = AuthFlowFinishTrackingEvent(properties = map)

        analyticsService.track(event)
    }
}
