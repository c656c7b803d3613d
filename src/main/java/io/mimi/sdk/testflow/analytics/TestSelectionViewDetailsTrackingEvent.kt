package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Equality includes the properties map, so events with different properties are unequal.
 */
internal data class TestSelectionViewDetailsTrackingEvent(
    override val eventName: String = "Test Selection View Details",
    override val properties: Map<String, Any?>
) : TrackingEvent
