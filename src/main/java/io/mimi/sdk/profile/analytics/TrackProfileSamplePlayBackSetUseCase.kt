/*
 * Tracks a change to the sample playback setting. The enabled flag is kept as a Boolean value
 * rather than text, since the map holds Any?, and the profile module's SDK properties are added
 * before tracking.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackProfileSamplePlayBackSetUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(enabled: Boolean) {
        val properties = withProfileModuleProperties(
            properties = mapOf(
                "enabled" to enabled
            )
        )
        ProfileSamplePlayBackSetEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
