/*
 * Tracks showing or hiding the audiogram for one ear. The ear string and show flag go into one
 * map, the profile module's SDK properties are added, and the event is passed to track.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackProfileShowAudiogramPerEarUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(ear: String, show: Boolean) {
        val properties = withProfileModuleProperties(
            properties = mapOf(
                "show" to show,
                "ear" to ear
            )
        )
        ProfileShowAudiogramPerEarTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
