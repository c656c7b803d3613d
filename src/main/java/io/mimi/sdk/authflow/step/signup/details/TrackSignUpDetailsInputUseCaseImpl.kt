/*
 * Records an analytics event when sign-up details are submitted, adding a flag for whether a name
 * was typed to the auth module's shared properties.
 */
package io.mimi.sdk.authflow.step.signup.details

import io.mimi.sdk.authflow.analytics.SignUpDetailsInputTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackSignUpDetailsInputUseCaseImpl(
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpDetailsInputUseCase {
  override fun invoke(name: String) {
    // Only a boolean is sent, never the name: "Ann" gives true and "" gives false.
    val props = withAuthModuleProperties(mapOf("provided_name" to name.isNotEmpty()))
    val event = SignUpDetailsInputTrackingEvent(properties = props)
    analyticsService.track(event)
  }
}
