/*
 * Records one analytics event when the sign-up details screen appears. Only the auth module's
 * shared properties are attached, since an empty map is passed in.
 */
package io.mimi.sdk.authflow.step.signup.details

import io.mimi.sdk.authflow.analytics.SignUpDetailsAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackSignUpDetailsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpDetailsAppearUseCase {
  override fun invoke() {
    val props = withAuthModuleProperties(emptyMap())
    val event = SignUpDetailsAppearTrackingEvent(properties = props)
    analyticsService.track(event)
  }
}
