/*
 * Defines the analytics event for launching the account portal from the profile, carrying
 * caller-built properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchAccountPortalTrackingEvent(
    override val eventName: String = "Profile Launch Account Portal",
    override val properties: Map<String, Any?>
) : TrackingEvent
