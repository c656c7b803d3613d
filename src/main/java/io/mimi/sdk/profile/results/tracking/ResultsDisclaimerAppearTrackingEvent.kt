/*
 * Analytics event named Results Disclaimer Appear, with a property map supplied by the caller.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

public data class ResultsDisclaimerAppearTrackingEvent(
    override val eventName: String = "Results Disclaimer Appear",
    override val properties: Map<String, Any?>
) : TrackingEvent
