/*
 * Analytics event named Result Details Launch Test, carrying properties supplied by its caller.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

public data class ResultDetailsLaunchTestTrackingEvent(
    override val eventName: String = "Result Details Launch Test",
    override val properties: Map<String, Any?>
) : TrackingEvent
