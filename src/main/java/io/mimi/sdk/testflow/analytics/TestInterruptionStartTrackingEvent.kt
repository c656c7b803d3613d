/*
 * A "Test Interruption Start" tracking event whose default finishEventName matches the default
 * eventName of TestInterruptionFinishTrackingEvent, so both strings must change together.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestInterruptionStartTrackingEvent(
    override val eventName: String = "Test Interruption Start",
    override val properties: Analytics,
    override val finishEventName: String = "Test Interruption Finish"
) : TrackingStartEvent
