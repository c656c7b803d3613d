/*
 * Reports a skipped practice round to analytics, and each call builds its properties afresh from
 * an empty map rather than from shared state.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeSkipTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeSkipUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * This takes no arguments, so the test type held by the instance is its only input.
     */
    operator fun invoke() {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(TestPracticeSkipTrackingEvent(properties = properties))
    }
}
