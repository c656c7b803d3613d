/*
 * A "Test Practice Start" tracking event; it is a plain TrackingEvent, unlike
 * TestPracticeAppearTrackingEvent, so it has no finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestPracticeStartTrackingEvent(
    override val eventName: String = "Test Practice Start",
    override val properties: Analytics
) : TrackingEvent
