/*
 * Records the profile closing: each invoke builds profile module properties from an empty map and
 * sends ProfileDisappearTrackingEvent through plain track, whose name matches the appear event's
 * finish name.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileDisappearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any?>().withProfileModuleProperties()
        val event = ProfileDisappearTrackingEvent(properties = properties)
        analyticsService.track(event)
    }

}
