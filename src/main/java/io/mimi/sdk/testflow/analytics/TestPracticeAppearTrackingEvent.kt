/*
 * A "Test Practice Appear" tracking event whose default finishEventName matches
 * TestPracticeFinishTrackingEvent's name, not a "Test Practice Start" event's.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestPracticeAppearTrackingEvent(
    override val eventName: String = "Test Practice Appear",
    override val properties: Analytics,
    override val finishEventName: String = "Test Practice Finish"
) : TrackingStartEvent
