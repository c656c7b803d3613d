/*
 * Records the result of a microphone permission request in test setup. The property map starts
 * with a "granted" entry taken from isGranted, then gains the test type and the test-module
 * properties before one event is sent through track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupMicPermissionRequestTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupMicPermissionRequestUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Both true and false are recorded, so a denied request still sends an event with "granted"
     * set to false.
     */
    operator fun invoke(isGranted: Boolean) {
        analyticsService.track(
            TestSetupMicPermissionRequestTrackingEvent(
                properties = mapOf<String, Any>("granted" to isGranted)
                    .withTestTypeProperty(testType)
                    .withTestModuleProperties()
            )
        )
    }
}
