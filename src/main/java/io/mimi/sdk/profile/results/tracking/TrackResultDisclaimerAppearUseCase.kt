/*
 * Reports to analytics that the results disclaimer has appeared. It sends one event whose
 * properties start as an empty map and are filled only by the profile-module extension.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

internal class TrackResultDisclaimerAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
    )
) {
    /**
     * Takes no arguments, and each call sends exactly one event.
     */
    operator fun invoke() {
        val properties = mapOf<String, Any>()
            .withProfileModuleProperties()
        val event = ResultsDisclaimerAppearTrackingEvent(properties = properties)
        analyticsService.track(event)
    }
}
