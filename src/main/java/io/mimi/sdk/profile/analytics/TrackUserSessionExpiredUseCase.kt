/*
 * Tracks a session expiry. Only a forced-logout exception is accepted, and its anonymous flag is
 * stored as "user_was_anonymous".
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

class TrackUserSessionExpiredUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(exception: MimiCoreException.ForciblyLoggedOut) {
        // The profile module's SDK properties are added first, and withErrorProperties then layers
        // the exception's details on top, so the error step runs last before the event is tracked.
        val properties = withProfileModuleProperties(
            properties = mapOf(
                "user_was_anonymous" to exception.anonymous
            )
        ).withErrorProperties(exception)
        UserSessionExpiredTrackingEvent(
            properties = properties
        ).apply(analyticsService::track)
    }
}
