package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Callers supply properties, while the event name defaults to "Test Selection Appear".
 */
internal data class TestSelectionAppearTrackingEvent(
    override val eventName: String = "Test Selection Appear",
    override val properties: Map<String, Any?>
) : TrackingEvent
