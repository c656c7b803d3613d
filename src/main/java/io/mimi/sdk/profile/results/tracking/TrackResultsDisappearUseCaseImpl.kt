/*
 * Reports to analytics that the test results went away for a given test type, as the counterpart
 * to the appear tracker. It builds properties the same way: an empty map, then the test type, then
 * the profile-module properties.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.analytics.withTestTypeProperty
import io.mimi.sdk.testflow.activity.TestType

internal class TrackResultsDisappearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) : TrackResultsDisappearUseCase {
    override operator fun invoke(testType: TestType) {
        val properties = mapOf<String, Any>()
            .withTestTypeProperty(testType)
            .withProfileModuleProperties()
        val event = TestResultsDisappearTrackingEvent(properties = properties)
        // Sent with plain track, whereas the appear event uses trackWithDuration.
        analyticsService.track(event)
    }
}
