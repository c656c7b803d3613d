/*
 * Builds a TrackingEvent from a required properties map, defaulting the name to the fixed label
 * below.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupHeadphoneCalibrationInfoTrackingEvent(
    override val eventName: String = "Test Setup Headphone Calibration Info",
    override val properties: Map<String, Any?>,
) : TrackingEvent
