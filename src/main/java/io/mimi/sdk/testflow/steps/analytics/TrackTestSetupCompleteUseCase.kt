/*
 * Tracks that test setup finished, sending one event with the test type given at construction and
 * the test-module properties.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupCompleteTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

/**
 * Bound to one test type for its lifetime; create a new instance to report for another type.
 */
class TrackTestSetupCompleteUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(
            "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
        ),
) {
    operator fun invoke() {
        // Here the test type is added before the module properties, the reverse of the order used
        // by the selection trackers.
        val properties =
            mapOf<String, Any>().withTestTypeProperty(testType).withTestModuleProperties()

        analyticsService.track(TestSetupCompleteTrackingEvent(properties = properties))
    }
}
