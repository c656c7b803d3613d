/*
 * Sends the test-flow start analytics event with only the test module properties attached.
 */
package io.mimi.sdk.testflow.activity.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.analytics.TestFlowStartTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties

internal class TrackTestFlowStartUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    operator fun invoke() {
        // Uses trackWithDuration, whereas the finish use case sends its event through plain track.
        analyticsService.trackWithDuration(
            TestFlowStartTrackingEvent(
                properties = emptyMap<String, Any>().withTestModuleProperties(),
            ),
        )
    }
}
