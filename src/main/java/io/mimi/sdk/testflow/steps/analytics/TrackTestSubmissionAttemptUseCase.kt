/*
 * Records an attempt to submit the test. Each call to invoke sends one event through track with
 * the test-module properties and the test-type property for the test type given at construction.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSubmissionAttemptTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSubmissionAttemptUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Only the attempt is logged. This use case receives no result or error for the submission.
     */
    operator fun invoke() {
        analyticsService.track(
            TestSubmissionAttemptTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestModuleProperties()
                    .withTestTypeProperty(testType)
            )
        )
    }
}
