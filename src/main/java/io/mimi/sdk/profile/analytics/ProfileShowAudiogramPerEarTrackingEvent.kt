/*
 * Defines the analytics event for showing the audiogram per ear, carrying caller-built properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileShowAudiogramPerEarTrackingEvent(
    override val eventName: String = "Profile Show Audiogram Per Ear",
    override val properties: Map<String, Any?>
) : TrackingEvent
