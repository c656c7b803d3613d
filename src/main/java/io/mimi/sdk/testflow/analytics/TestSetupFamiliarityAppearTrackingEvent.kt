/*
 * Wraps caller-given properties, whose values may be null, in a TrackingEvent carrying a preset
 * default name.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupFamiliarityAppearTrackingEvent(
    override val eventName: String = "Test Setup Familiarity Appear",
    override val properties: Map<String, Any?>,
) : TrackingEvent
