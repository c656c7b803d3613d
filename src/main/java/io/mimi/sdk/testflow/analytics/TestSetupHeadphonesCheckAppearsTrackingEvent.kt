/*
 * Declares a TrackingStartEvent whose finishEventName defaults to the exact name used by
 * TestSetupHeadphonesCheckSetTrackingEvent, linking the two by an identical string.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestSetupHeadphonesCheckAppearsTrackingEvent(
    override val eventName: String = "Test Setup Headphones Check Appear",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Test Setup Headphones Check Set",
) : TrackingStartEvent
