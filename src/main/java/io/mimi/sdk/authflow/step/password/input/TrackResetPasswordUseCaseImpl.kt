/*
 * Records a password reset request that completed, using an analytics service that defaults to one
 * from MimiCore and can be replaced through the constructor.
 */
package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import kotlin.collections.emptyMap

internal class TrackResetPasswordUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResetPasswordUseCase {

    override fun invoke() {
        // The map starts empty, so the event carries only the auth module properties.
        val properties = emptyMap<String, Any>().withAuthModuleProperties()
        analyticsService.track(ResetPasswordTrackingEvent(properties = properties))
    }
}
