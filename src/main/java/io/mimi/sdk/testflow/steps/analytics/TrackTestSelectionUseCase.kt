/*
 * Records a test selection event that carries the chosen test type, with the properties rebuilt on
 * each call and sent through an analytics service that defaults to MimiCore.analytics with a fixed
 * string.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSelectionTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSelectionUseCase(
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(
            "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
        ),
) {
    /**
     * Marked internal, so only code in this module can call it; each call tracks exactly one
     * event.
     */
    internal operator fun invoke(testType: TestType) {
        val properties =
            mapOf<String, Any>().withTestModuleProperties().withTestTypeProperty(testType)
        analyticsService.track(TestSelectionTrackingEvent(properties = properties))
    }
}
