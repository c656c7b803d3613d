/*
 * A "Test Practice Start Failure" tracking event, a plain TrackingEvent; callers supply its
 * Analytics properties and may keep the default name.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestPracticeStartFailureTrackingEvent(
    override val eventName: String = "Test Practice Start Failure",
    override val properties: Analytics
) : TrackingEvent
