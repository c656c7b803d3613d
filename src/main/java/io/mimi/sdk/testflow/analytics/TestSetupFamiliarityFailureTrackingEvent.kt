/*
 * Supplies a TrackingEvent whose name can be overridden but otherwise keeps the default label
 * below.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupFamiliarityFailureTrackingEvent(
    override val eventName: String = "Test Setup Familiarity Failure",
    override val properties: Map<String, Any?>,
) : TrackingEvent
