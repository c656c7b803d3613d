/*
 * Tracks one event per call for the device prompt's effects explainer, tagged with the test type
 * given at construction.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupDevicePromptViewEffectsExplainerTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

/**
 * The analytics service parameter has a default, so tests can pass their own AnalyticsService
 * while other callers pass only the test type.
 */
class TrackTestSetupDevicePromptViewEffectsExplainerUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(
            "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
        ),
) {
    operator fun invoke() {
        // Module properties go in first and the test type second, matching the selection trackers
        // rather than the other setup trackers.
        val properties =
            mapOf<String, Any>()
                .withTestModuleProperties()
                .withTestTypeProperty(testType)

        analyticsService.track(TestSetupDevicePromptViewEffectsExplainerTrackingEvent(properties = properties))
    }
}
