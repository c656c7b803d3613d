/*
 * Analytics event sent when result conditions disappear, carrying properties supplied by the
 * caller.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

public data class ResultConditionsDisappearTrackingEvent(
    override val eventName: String = "Result Conditions Disappear",
    override val properties: Map<String, Any?>
) : TrackingEvent
