/*
 * Reports a skipped test run, built the same way as the other run events from the run count and
 * ear side passed to each call and the test type fixed per instance.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestRunSkipTrackingEvent
import io.mimi.sdk.testflow.analytics.withEarSideType
import io.mimi.sdk.testflow.analytics.withFrequency
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestRunSkipUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(testRuns: Int, earSideType: EarSideType) {
        // The chain adds module properties, then run count, frequency, ear side and test type, and
        // frequency takes no argument from this call.
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestRuns(testRuns = testRuns)
            .withFrequency()
            .withEarSideType(earSideType = earSideType)
            .withTestTypeProperty(testType = testType)

        analyticsService.track(TestRunSkipTrackingEvent(properties = properties))
    }
}
