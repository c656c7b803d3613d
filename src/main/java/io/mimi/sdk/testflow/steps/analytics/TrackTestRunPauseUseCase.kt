/*
 * Reports a paused test run, attaching the run count and ear side passed in, the test type held by
 * the instance, and the module and frequency properties.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestRunPauseTrackingEvent
import io.mimi.sdk.testflow.analytics.withEarSideType
import io.mimi.sdk.testflow.analytics.withFrequency
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestRunPauseUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(testRuns: Int, earSideType: EarSideType) {
        // The named arguments here only label the values, and the chain order matches the other
        // run events.
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestRuns(testRuns = testRuns)
            .withFrequency()
            .withEarSideType(earSideType = earSideType)
            .withTestTypeProperty(testType = testType)

        analyticsService.track(TestRunPauseTrackingEvent(properties = properties))
    }
}
