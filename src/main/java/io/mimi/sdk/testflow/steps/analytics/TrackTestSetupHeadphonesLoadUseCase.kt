/*
 * Records a headphones load event in test setup. invoke starts from an empty property map, adds
 * the test-module and test-type properties, and sends one event through track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesLoadTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesLoadUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Has no parameters, so nothing about the loaded headphones is attached to this event.
     */
    operator fun invoke() {
        analyticsService.track(
            TestSetupHeadphonesLoadTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestModuleProperties()
                    .withTestTypeProperty(testType)
            )
        )
    }
}
