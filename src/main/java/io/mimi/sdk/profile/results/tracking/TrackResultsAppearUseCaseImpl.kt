/*
 * Reports to analytics that the test results appeared for a given test type. Each invoke starts
 * from an empty map, adds the test type and then the profile-module properties, and sends one
 * event through trackWithDuration.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.analytics.withTestTypeProperty
import io.mimi.sdk.testflow.activity.TestType

internal class TrackResultsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) : TrackResultsAppearUseCase {
    override operator fun invoke(testType: TestType) {
        val properties = mapOf<String, Any>()
            .withTestTypeProperty(testType)
            .withProfileModuleProperties()
        val event = TestResultsAppearTrackingEvent(properties = properties)
        // The matching disappear tracker sends its event with plain track instead.
        analyticsService.trackWithDuration(event)
    }
}
