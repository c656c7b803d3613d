/*
 * Reports a practice restart to analytics, tagged with the test type given at construction and
 * with the test module properties.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeRestartTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeRestartUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any>()
            .withTestTypeProperty(testType)
            .withTestModuleProperties()

        analyticsService.track(TestPracticeRestartTrackingEvent(properties = properties))
    }
}
