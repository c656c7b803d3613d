/*
 * Represents a TrackingEvent named "Test Run Resume" by default, carrying whatever properties the
 * caller passes in.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestRunResumeTrackingEvent(
    override val eventName: String = "Test Run Resume",
    override val properties: Map<String, Any?>
) : TrackingEvent
