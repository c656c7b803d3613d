/*
 * Records the start of test setup. invoke builds properties from the test type and the test-module
 * properties and sends them through trackWithDuration rather than track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupStartTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupStartUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Each call sends a new start event, and the only properties it carries are the test type and
     * the test-module properties.
     */
    operator fun invoke() {
        analyticsService.trackWithDuration(
            TestSetupStartTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestTypeProperty(testType)
                    .withTestModuleProperties()
            )
        )
    }
}
