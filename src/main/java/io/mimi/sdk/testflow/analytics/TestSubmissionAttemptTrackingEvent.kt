/*
 * Test submission attempt event; properties is the only field without a default, so callers must
 * pass that map explicitly.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSubmissionAttemptTrackingEvent(
    override val eventName: String = "Test Submission Attempt",
    override val properties: Map<String, Any?>,
) : TrackingEvent
