/*
 * Defines the analytics event for launching auth from the profile; the caller supplies its
 * properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchAuthTrackingEvent(
    override val eventName: String = "Profile Launch Auth",
    override val properties: Map<String, Any?>
) : TrackingEvent
