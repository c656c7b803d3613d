/*
 * Reports that a practice round failed to start, sending an event whose properties hold the test
 * module properties and the test type fixed when the instance was created.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeStartFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeStartFailureUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        // The event goes through plain track, not trackWithDuration, like the other practice
        // events.
        analyticsService.track(TestPracticeStartFailureTrackingEvent(properties = properties))
    }
}
