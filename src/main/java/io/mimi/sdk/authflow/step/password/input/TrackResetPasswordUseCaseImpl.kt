package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import kotlin.collections.emptyMap

/**
 * Records a reset request that returned without throwing, sent before the flow moves to the next
 * step.
 */
internal class TrackResetPasswordUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("ANALYTICS_KEY_PLACEHOLDER")
) : TrackResetPasswordUseCase {

    override fun invoke() {
        val properties = emptyMap<String, Any>().withAuthModuleProperties()
        analyticsService.track(ResetPasswordTrackingEvent(properties = properties))
    }
}
