/*
 * Records that loading headphones failed during test setup. invoke takes the exception, builds
 * properties from the test-module properties and the test type, adds error properties derived from
 * that exception, and sends the event through track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesLoadFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesLoadFailureUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * The exception is only read to build error entries. It is neither caught nor rethrown here,
     * so the caller still decides how to handle the failure.
     */
    operator fun invoke(exception: Exception) {
        analyticsService.track(
            TestSetupHeadphonesLoadFailureTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestModuleProperties()
                    .withTestTypeProperty(testType)
                    .withErrorProperties(exception)
            )
        )
    }
}
