/*
 * Tracks an auth launch by putting the sender and flow strings into one map and adding the profile
 * module's SDK properties. The event built from that map is then passed to track.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackProfileLaunchAuthUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(sender: String, flow: String) {
        val properties = withProfileModuleProperties(
            properties = mapOf(
                "sender" to sender,
                "flow" to flow
            )
        )
        ProfileLaunchAuthTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
