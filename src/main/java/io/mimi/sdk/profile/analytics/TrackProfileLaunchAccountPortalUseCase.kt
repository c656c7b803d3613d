/*
 * Builds a properties map holding the caller's sender, adds the profile module's SDK properties to
 * it, wraps the result in an account portal launch event and hands that event to the analytics
 * service's track method.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackProfileLaunchAccountPortalUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(sender: String) {
        val properties = withProfileModuleProperties(
            properties = mapOf(
                "sender" to sender
            )
        )
        ProfileLaunchAccountPortalTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
