/*
 * Sends a sign-up failure event to analytics, built from the caught exception. The analytics
 * service can be passed in, or MimiCore supplies it by default.
 */
package io.mimi.sdk.authflow.step.signup.result

import io.mimi.sdk.authflow.analytics.SignUpFailureEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

internal class TrackSignUpFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) : TrackSignUpFailureUseCase {

    override fun invoke(exception: Exception) {
        // Error properties are taken from the exception and added first; the auth-module
        // properties are added on top of them.
        val properties = emptyMap<String, Any>()
            .withErrorProperties(exception)
            .withAuthModuleProperties()
        val event = SignUpFailureEvent(properties = properties)

        analyticsService.track(event)
    }
}
