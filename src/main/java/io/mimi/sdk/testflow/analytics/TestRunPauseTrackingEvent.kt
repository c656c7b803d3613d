/*
 * Holds the default event name "Test Run Pause" with a required, caller-built property map as a
 * TrackingEvent.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestRunPauseTrackingEvent(
    override val eventName: String = "Test Run Pause",
    override val properties: Map<String, Any?>
) : TrackingEvent
