/*
 * Headphone selection event; its default name matches the finishEventName in
 * TestSetupHeadphonesSelectionAppearsTrackingEvent, so renaming either string breaks that pairing.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupHeadphonesSelectionTrackingEvent(
    override val eventName: String = "Test Setup Headphones Selection",
    override val properties: Map<String, Any?>,
) : TrackingEvent
