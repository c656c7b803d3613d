/*
 * Volume-adjust appearance event; the default name can be replaced through the constructor, and
 * the caller supplies the properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupVolumeAdjustAppearTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Appear",
    override val properties: Map<String, Any?>,
) : TrackingEvent
