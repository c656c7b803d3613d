package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

/**
 * Data class to hold current version of the [AuthFlowStartTrackingEvent]
 *
 * @property eventName - Name of the event to be tracked
 * @property finishEventName - Name of the matching finish event
 * @property properties - extra information to be included in event tracking.
 * App level [io.mimi.sdk.core.internal.analytics.TrackingEventInterceptor] implementation can access and manipulate this details.
 */
data class AuthFlowStartTrackingEvent(
    override val eventName: String = "AuthFlow Start",
    override val finishEventName: String = "AuthFlow Finish",
    override val properties: Map<String, Any?>
) : TrackingStartEvent
