/*
 * A "Test Interruption Finish" tracking event; TestInterruptionStartTrackingEvent gives this same
 * name as its default finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestInterruptionFinishTrackingEvent(
    override val eventName: String = "Test Interruption Finish",
    override val properties: Analytics
) : TrackingEvent
