/*
 * Reports that the headphones check step has appeared. invoke wraps the test-module properties and
 * the test type in one event and sends it through trackWithDuration rather than track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesCheckAppearsTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

/**
 * The analytics service can be supplied by the caller; if it is not, it defaults to the instance
 * MimiCore.analytics returns for a fixed key string.
 */
internal class TrackTestSetupHeadphonesCheckAppearsUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    operator fun invoke() {
        analyticsService.trackWithDuration(
            TestSetupHeadphonesCheckAppearsTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestModuleProperties()
                    .withTestTypeProperty(testType)
            )
        )
    }
}
