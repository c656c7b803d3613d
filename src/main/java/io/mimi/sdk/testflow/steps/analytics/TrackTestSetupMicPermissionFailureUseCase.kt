/*
 * Records a failed microphone permission step in test setup. invoke sends one event through track
 * whose properties add the test type first and then the test-module properties, the reverse of the
 * order used by the headphone use cases.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupMicPermissionFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupMicPermissionFailureUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Takes no arguments. The event carries only the test-type and test-module properties, with no
     * failure details.
     */
    operator fun invoke() {
        analyticsService.track(
            TestSetupMicPermissionFailureTrackingEvent(
                properties = mapOf<String, Any>()
                    .withTestTypeProperty(testType)
                    .withTestModuleProperties()
            )
        )
    }
}
