/*
 * Test submission failure event, built the same way: a default name, a required properties map,
 * and equality based on both values.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSubmissionFailureTrackingEvent(
    override val eventName: String = "Test Submission Failure",
    override val properties: Map<String, Any?>,
) : TrackingEvent
