package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Data class to hold current version of the [LoginFailureEvent]
 *
 * @property eventName - Name of the event to be tracked
 * @property properties - extra information to be included in event tracking.
 * App level [io.mimi.sdk.core.internal.analytics.TrackingEventInterceptor] implementation can access and manipulate this details.
 */
data class LoginFailureEvent(
    override val eventName: String = "Login Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
