/*
 * Defines the analytics event for launching a test from the profile, with caller-supplied
 * properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchTestTrackingEvent(
    override val eventName: String = "Profile Launch Test",
    override val properties: Map<String, Any?>
) : TrackingEvent
