/*
 * Records the ambient loudness rating chosen during test setup, as an event whose properties
 * combine the test type, the test-module properties and the rating.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupEnvironmentSetTrackingEvent
import io.mimi.sdk.testflow.analytics.withLoudnessRating
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupEnvironmentSetUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(
            "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
        ),
) {
    /**
     * The rating is the only input that changes per call; it is an
     * io.mimi.hte.AmbientLoudnessRating and is turned into properties by withLoudnessRating.
     */
    operator fun invoke(loudnessRating: AmbientLoudnessRating) {
        // The rating is added last, after the test type and the module properties.
        val properties =
            mapOf<String, Any>()
                .withTestTypeProperty(testType)
                .withTestModuleProperties()
                .withLoudnessRating(loudnessRating)

        analyticsService.track(TestSetupEnvironmentSetTrackingEvent(properties = properties))
    }
}
