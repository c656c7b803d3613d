/*
 * Reports the start of a practice round with the test module properties and the constructor's test
 * type, using plain track rather than the trackWithDuration call that the run-start reporter
 * makes.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeStartTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeStartUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * It is called as useCase(), and the property chain starts from an empty map on every call.
     */
    operator fun invoke() {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(TestPracticeStartTrackingEvent(properties = properties))
    }
}
