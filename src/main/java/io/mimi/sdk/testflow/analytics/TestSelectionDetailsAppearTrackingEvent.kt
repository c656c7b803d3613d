package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Changing this default name changes the label every default-constructed event carries.
 */
internal data class TestSelectionDetailsAppearTrackingEvent(
    override val eventName: String = "Test Selection Details Appear",
    override val properties: Map<String, Any?>
) : TrackingEvent
