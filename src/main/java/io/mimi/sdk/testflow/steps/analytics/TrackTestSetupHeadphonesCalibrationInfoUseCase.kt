/*
 * Records that the headphone calibration info was shown during test setup. Each call to invoke
 * builds a property map from the test-module properties and the configured test type, then sends
 * one event through track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphoneCalibrationInfoTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesCalibrationInfoUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Takes no arguments and keeps no state, so every call sends a separate event built from the
     * same two property sets.
     */
    operator fun invoke() {
        analyticsService.track(
            TestSetupHeadphoneCalibrationInfoTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestModuleProperties()
                    .withTestTypeProperty(testType)
            )
        )
    }
}
