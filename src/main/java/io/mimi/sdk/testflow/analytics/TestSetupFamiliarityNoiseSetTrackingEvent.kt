/*
 * Holds a fixed-name TrackingEvent; copy() can change either field while leaving the original
 * instance unchanged.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupFamiliarityNoiseSetTrackingEvent(
    override val eventName: String = "Test Setup Familiarity Noise Set",
    override val properties: Map<String, Any?>,
) : TrackingEvent
