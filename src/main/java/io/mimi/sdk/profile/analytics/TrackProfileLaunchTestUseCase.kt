/*
 * Tracks a test launch by merging the caller's sender into a map with the profile module's SDK
 * properties, wrapping it in a test launch event and passing that event to track.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackProfileLaunchTestUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(sender: String) {
        val properties = withProfileModuleProperties(
            properties = mapOf(
                "sender" to sender
            )
        )
        ProfileLaunchTestTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
