/*
 * Defines the analytics event for setting sample playback in the profile, with caller-supplied
 * properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileSamplePlayBackSetEvent(
    override val eventName: String = "Profile Sample Playback Set",
    override val properties: Map<String, Any?>
) : TrackingEvent
