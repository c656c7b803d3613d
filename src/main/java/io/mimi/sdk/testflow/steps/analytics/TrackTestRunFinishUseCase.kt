/*
 * Reports the end of a test run with the same property set as the other run events: module
 * properties, run count, frequency, ear side and test type.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestRunFinishTrackingEvent
import io.mimi.sdk.testflow.analytics.withEarSideType
import io.mimi.sdk.testflow.analytics.withFrequency
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

/**
 * One instance serves one test type, while the run count and ear side can change with each call.
 */
internal class TrackTestRunFinishUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(testRuns: Int, earSideType: EarSideType) {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestRuns(testRuns)
            .withFrequency()
            .withEarSideType(earSideType)
            .withTestTypeProperty(testType)

        // This is sent with track rather than the trackWithDuration used for the run-start event.
        analyticsService.track(TestRunFinishTrackingEvent(properties = properties))
    }
}
