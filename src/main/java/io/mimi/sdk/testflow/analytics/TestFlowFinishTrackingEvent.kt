/*
 * A "TestFlow Finish" tracking event; TestFlowStartTrackingEvent gives this same name as its
 * default finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestFlowFinishTrackingEvent(
    override val eventName: String = "TestFlow Finish",
    override val properties: Analytics
) : TrackingEvent
