/*
 * Represents a TrackingEvent with a default name; its properties map is keyed by strings.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupFamiliarityToneSetTrackingEvent(
    override val eventName: String = "Test Setup Familiarity Tone Set",
    override val properties: Map<String, Any?>,
) : TrackingEvent
