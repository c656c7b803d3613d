/*
 * Tracks a personalization visualization launch with no caller-supplied map: the profile module's
 * SDK properties come first, then the test type's enum name, and the event goes to track.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType

class TrackProfileLaunchPersonalizationVisualizationUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(testType: TestType) {
        val properties = withProfileModuleProperties(
            properties = emptyMap()
        ).withTestTypeProperty(testType = testType)
        ProfileLaunchPersonalizationVisualizationTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
