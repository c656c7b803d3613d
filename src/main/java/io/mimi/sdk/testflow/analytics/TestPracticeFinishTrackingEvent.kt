/*
 * A "Test Practice Finish" tracking event; TestPracticeAppearTrackingEvent gives this same name as
 * its default finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestPracticeFinishTrackingEvent(
    override val eventName: String = "Test Practice Finish",
    override val properties: Analytics
) : TrackingEvent
