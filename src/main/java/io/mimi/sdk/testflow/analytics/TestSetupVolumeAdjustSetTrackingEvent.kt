/*
 * Volume set event; its default name is the finishEventName of
 * TestSetupVolumeAdjustStartTrackingEvent, so keep both strings in step.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupVolumeAdjustSetTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Set",
    override val properties: Map<String, Any?>,
) : TrackingEvent
