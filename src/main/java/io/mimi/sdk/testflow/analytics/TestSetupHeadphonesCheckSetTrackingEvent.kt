/*
 * Its default name equals the finishEventName default in
 * TestSetupHeadphonesCheckAppearsTrackingEvent, so editing one string breaks that match.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupHeadphonesCheckSetTrackingEvent(
    override val eventName: String = "Test Setup Headphones Check Set",
    override val properties: Map<String, Any?>,
) : TrackingEvent
