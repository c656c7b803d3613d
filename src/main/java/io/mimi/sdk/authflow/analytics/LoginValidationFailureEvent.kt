package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Data class to hold current version of the [LoginValidationFailureEvent]
 *
 * @property eventName - Name of the event to be tracked
 * @property properties - extra information to be included in event tracking.
 * App level [io.mimi.sdk.core.internal.analytics.TrackingEventInterceptor] implementation can access and manipulate this details.
 */
data class LoginValidationFailureEvent(
    override val eventName: String = "Login Validation Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
