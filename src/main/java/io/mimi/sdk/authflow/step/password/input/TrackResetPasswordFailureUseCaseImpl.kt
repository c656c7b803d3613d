/*
 * Records a failed password reset together with details of the thrown exception, using an
 * analytics service that defaults to one from MimiCore and can be replaced through the
 * constructor.
 */
package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordFailureTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import kotlin.collections.emptyMap

internal class TrackResetPasswordFailureUseCaseImpl (
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResetPasswordFailureUseCase {

    override fun invoke(exception: Exception) {
        // Error properties taken from the exception are added first and auth module properties
        // second, both on an empty starting map.
        val properties = emptyMap<String, Any>().withErrorProperties(exception).withAuthModuleProperties()
        analyticsService.track(ResetPasswordFailureTrackingEvent(properties = properties))
    }
}
