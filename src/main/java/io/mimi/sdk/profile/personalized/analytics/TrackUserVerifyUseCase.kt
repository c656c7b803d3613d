/*
 * Records a user-verify event. Each invocation adds the profile module's standard properties to an
 * empty map, wraps them in UserVerifyTrackingEvent and sends it through the analytics service,
 * which callers may swap out through the constructor.
 */
package io.mimi.sdk.profile.personalized.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.UserVerifyTrackingEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal class TrackUserVerifyUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) {

    operator fun invoke() {
        val properties = withProfileModuleProperties(emptyMap())
        val event = UserVerifyTrackingEvent(properties = properties)
        analyticsService.track(event)
    }
}
