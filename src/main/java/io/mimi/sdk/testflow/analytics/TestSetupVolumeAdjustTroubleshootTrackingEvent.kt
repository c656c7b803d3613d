/*
 * Volume-adjust troubleshooting event with a fixed default name; the caller supplies a properties
 * map whose values may be null.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupVolumeAdjustTroubleshootTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Troubleshoot",
    override val properties: Map<String, Any?>,
) : TrackingEvent
