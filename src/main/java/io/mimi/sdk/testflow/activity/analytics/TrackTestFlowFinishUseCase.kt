/*
 * Sends the test-flow finish analytics event, carrying the test module properties and, when known,
 * the test type.
 */
package io.mimi.sdk.testflow.activity.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestFlowFinishTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestFlowFinishUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {

    /**
     * Builds the properties fresh on each call, starting from an empty map.
     */
    operator fun invoke(testType: TestType?) {
        val baseProperties = emptyMap<String, Any>().withTestModuleProperties()
        // A null test type sends the base module properties only, with no test type property
        // added.
        val propertiesWithTestType = testType?.let {
            baseProperties.withTestTypeProperty(testType)
        } ?: baseProperties

        analyticsService.track(
            TestFlowFinishTrackingEvent(
                properties = propertiesWithTestType,
            ),
        )
    }
}
