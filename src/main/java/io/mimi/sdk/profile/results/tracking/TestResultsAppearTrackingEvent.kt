/*
 * Analytics start event named Results Appear whose finishEventName, Results Disappear, matches the
 * name of TestResultsDisappearTrackingEvent.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

public data class TestResultsAppearTrackingEvent(
    override val eventName: String = "Results Appear",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Results Disappear"
) : TrackingStartEvent
