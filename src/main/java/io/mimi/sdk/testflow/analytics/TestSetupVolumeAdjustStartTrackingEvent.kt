/*
 * Start event for volume adjustment; finishEventName defaults to the eventName of
 * TestSetupVolumeAdjustSetTrackingEvent, so start and finish are linked only by matching text.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestSetupVolumeAdjustStartTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Start",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Test Setup Volume Adjust Set"
) : TrackingStartEvent
