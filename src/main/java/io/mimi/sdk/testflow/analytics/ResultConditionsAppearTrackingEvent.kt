/*
 * Start analytics event whose finishEventName equals the default eventName of
 * ResultConditionsDisappearTrackingEvent, which pairs the two events.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

data class ResultConditionsAppearTrackingEvent(
    override val eventName: String = "Result Conditions Appear",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Result Conditions Disappear",
) : TrackingStartEvent
