/*
 * Tracks a failure in the familiarity step of test setup, one event per call. Unlike the
 * activation failure tracker, it takes no exception, so no error properties are attached.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupFamiliarityFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupFamiliarityFailureUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(
            "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
        ),
) {
    /**
     * The properties hold only the test type and the test-module set.
     */
    operator fun invoke() {
        val properties =
            mapOf<String, Any>().withTestTypeProperty(testType).withTestModuleProperties()

        analyticsService.track(TestSetupFamiliarityFailureTrackingEvent(properties = properties))
    }
}
