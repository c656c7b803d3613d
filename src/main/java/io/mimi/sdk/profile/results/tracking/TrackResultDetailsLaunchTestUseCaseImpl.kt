/*
 * Records that a test was launched, tagging the event with the given test type and the profile
 * module properties.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.analytics.withTestTypeProperty
import io.mimi.sdk.testflow.activity.TestType

public class TrackResultDetailsLaunchTestUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResultDetailsLaunchTestUseCase {

    override fun invoke(testType: TestType) {
        // Builds on an empty map: the test type property first, then the profile module
        // properties; the event is sent untimed with track.
        val props = mapOf<String, Any>()
            .withTestTypeProperty(testType)
            .withProfileModuleProperties()
        val event = ResultDetailsLaunchTestTrackingEvent(properties = props)
        analyticsService.track(event)
    }
}
