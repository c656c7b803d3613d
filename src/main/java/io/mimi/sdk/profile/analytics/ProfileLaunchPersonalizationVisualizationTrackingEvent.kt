/*
 * Defines the analytics event for launching the personalization visualization; only the properties
 * map must be passed, since the name has a default.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchPersonalizationVisualizationTrackingEvent(
    override val eventName: String = "Profile Launch Personalization Visualization",
    override val properties: Map<String, Any?>
) : TrackingEvent
