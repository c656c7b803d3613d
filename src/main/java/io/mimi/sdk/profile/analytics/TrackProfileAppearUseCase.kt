/*
 * Starts timing a profile visit: each invoke builds profile module properties from an empty map,
 * wraps them in ProfileAppearTrackingEvent and passes it to trackWithDuration.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any?>().withProfileModuleProperties()
        val event = ProfileAppearTrackingEvent(properties = properties)
        analyticsService.trackWithDuration(event)
    }

}
