/*
 * Records one analytics event each time it is invoked, for the appearance of the test selection
 * details, with properties built only from the test-module set.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.analytics.TestSelectionDetailsAppearTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties

class TrackTestSelectionDetailsAppearUseCase(
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(
            "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
        ),
) {
    operator fun invoke() {
        // Starts from an empty map and adds no test type, because this event is not tied to any
        // one TestType.
        val properties = mapOf<String, Any>().withTestModuleProperties()
        analyticsService.track(TestSelectionDetailsAppearTrackingEvent(properties = properties))
    }
}
