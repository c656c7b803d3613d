/*
 * Records the user's headphone choice in test setup. The map starts with a "calibrated" flag and
 * gains the test-module and test-type properties. It is then copied into a mutable map so the
 * optional headphone name and id can be added before the event goes to track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesSelectionTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesSelectionUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * headphones may be null. In that case the event carries only the calibrated flag and the
     * shared properties, with no "headphones" or "headphones_id" keys.
     */
    operator fun invoke(isCalibrated: Boolean, headphones: Headphone?) {
        analyticsService.track(
            TestSetupHeadphonesSelectionTrackingEvent(
                properties = mapOf<String, Any>("calibrated" to isCalibrated)
                    .withTestModuleProperties()
                    .withTestTypeProperty(testType)
                    .toMutableMap()
                    .apply {
                        // The map holds non-null values, so the name is added only when both
                        // headphones and its displayName are present.
                        headphones?.displayName?.let {
                            put("headphones", it)
                        }
                        // The id is checked on its own, so an event can carry the id without the
                        // name, or the name without the id.
                        headphones?.id?.let {
                            put("headphones_id", it)
                        }
                    }
            )
        )
    }
}
