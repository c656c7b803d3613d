/*
 * Start event for the headphone selection screen appearing; its finishEventName equals the default
 * eventName of TestSetupHeadphonesSelectionTrackingEvent, so the two are paired only by matching
 * text.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestSetupHeadphonesSelectionAppearsTrackingEvent(
    override val eventName: String = "Test Setup Headphones Selection Appear",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Test Setup Headphones Selection"
) : TrackingStartEvent
