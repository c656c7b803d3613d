/*
 * Analytics event named Results Disappear, the finish name used by TestResultsAppearTrackingEvent.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

public data class TestResultsDisappearTrackingEvent(
    override val eventName: String = "Results Disappear",
    override val properties: Map<String, Any?>
) : TrackingEvent
