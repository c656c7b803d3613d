/*
 * Implements TrackingStartEvent rather than TrackingEvent, and its default finishEventName, "Test
 * Run Finish", equals the default eventName of the finish event class in this package.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestRunStartTrackingEvent(
    override val eventName: String = "Test Run Start",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Test Run Finish"
) : TrackingStartEvent
