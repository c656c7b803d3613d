/*
 * Reports the start of a test run with the usual run properties but, unlike the other reporters
 * here, hands the event to trackWithDuration instead of track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestRunStartTrackingEvent
import io.mimi.sdk.testflow.analytics.withEarSideType
import io.mimi.sdk.testflow.analytics.withFrequency
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestRunStartUseCase(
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

        // This is the only call to trackWithDuration among these reporters, and its property map
        // is built exactly as for the other run events.
        analyticsService.trackWithDuration(TestRunStartTrackingEvent(properties = properties))
    }
}
