/*
 * Submission event whose name defaults to "Test Submission"; its properties use the Analytics map
 * alias.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSubmissionTrackingEvent(
    override val eventName: String = "Test Submission",
    override val properties: Analytics
) : TrackingEvent
