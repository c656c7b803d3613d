/*
 * Sends a sign-up attempt event to analytics, with auth-module properties added to an empty
 * property map. The analytics service can be passed in; otherwise MimiCore supplies it.
 */
package io.mimi.sdk.authflow.step.signup.result

import io.mimi.sdk.authflow.analytics.SignUpAttemptTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpAttemptUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) : TrackSignUpAttemptUseCase {

    override fun invoke() {
        val properties = emptyMap<String, Any>()
            .withAuthModuleProperties()
        val event = SignUpAttemptTrackingEvent(properties = properties)

        analyticsService.track(event)
    }
}
