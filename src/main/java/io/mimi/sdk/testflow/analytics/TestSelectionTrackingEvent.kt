package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Only properties is required, and the name defaults to "Test Selection".
 */
internal data class TestSelectionTrackingEvent(
    override val eventName: String = "Test Selection",
    override val properties: Map<String, Any?>
) : TrackingEvent
