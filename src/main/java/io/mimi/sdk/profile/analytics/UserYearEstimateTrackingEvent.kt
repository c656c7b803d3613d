/*
 * Analytics event named "User Year Estimate" carrying caller-supplied properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserYearEstimateTrackingEvent(
    override val eventName: String = "User Year Estimate",
    override val properties: Map<String, Any?>
) : TrackingEvent
