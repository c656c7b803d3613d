/*
 * A "Test Practice Restart" tracking event, a plain TrackingEvent with no finishEventName; callers
 * pass only properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestPracticeRestartTrackingEvent(
    override val eventName: String = "Test Practice Restart",
    override val properties: Analytics
) : TrackingEvent
