package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Callers must supply properties, and the event name defaults to "Test Setup Complete".
 */
internal data class TestSetupCompleteTrackingEvent(
    override val eventName: String = "Test Setup Complete",
    override val properties: Map<String, Any?>
) : TrackingEvent
