/*
 * Analytics start event for result conditions appearing; its finishEventName pairs it with the
 * matching disappear event name.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

public data class ResultConditionsAppearTrackingEvent(
    override val eventName: String = "Result Conditions Appear",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Result Conditions Disappear"
) : TrackingStartEvent
