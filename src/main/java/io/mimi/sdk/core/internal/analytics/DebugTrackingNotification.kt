/*
 * Records a tracking event with an optional finish event name and timestamp.
 */
package io.mimi.sdk.core.internal.analytics

data class DebugTrackingNotification(
    private val event: TrackingEvent,
    private val finishEventName: String?,
    private val timestamp: Long,
)
