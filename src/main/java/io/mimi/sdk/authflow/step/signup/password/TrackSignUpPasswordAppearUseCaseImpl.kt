/*
 * Sends one analytics event marking that the sign-up password screen was shown, with the auth
 * module's common properties added to an otherwise empty map. The service defaults to one obtained
 * from MimiCore, and SignUpPasswordStep calls this from onCreate.
 */
package io.mimi.sdk.authflow.step.signup.password

import io.mimi.sdk.authflow.analytics.SignUpPasswordAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpPasswordAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpPasswordAppearUseCase {

    override fun invoke() {
        analyticsService.track(
            event = SignUpPasswordAppearTrackingEvent(
                properties = withAuthModuleProperties(
                    properties = emptyMap()
                )
            )
        )
    }
}
