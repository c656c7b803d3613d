/*
 * Carries the fixed default name "Test Run Failure" and the properties supplied by the caller as a
 * TrackingEvent data value.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestRunFailureTrackingEvent(
    override val eventName: String = "Test Run Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
