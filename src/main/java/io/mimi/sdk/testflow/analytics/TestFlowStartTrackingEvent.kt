/*
 * A "TestFlow Start" tracking event whose default finishEventName matches the default eventName of
 * TestFlowFinishTrackingEvent, so renaming either breaks that match.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestFlowStartTrackingEvent(
    override val eventName: String = "TestFlow Start",
    override val properties: Analytics,
    override val finishEventName: String = "TestFlow Finish"
) : TrackingStartEvent
