/*
 * Reports that the test selection appeared, sending only the test module properties; there is no
 * test type and invoke takes no arguments, so every call builds the same chain from an empty map.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.analytics.TestSelectionAppearTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties

internal class TrackTestSelectionAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()

        analyticsService.track(TestSelectionAppearTrackingEvent(properties = properties))
    }
}
