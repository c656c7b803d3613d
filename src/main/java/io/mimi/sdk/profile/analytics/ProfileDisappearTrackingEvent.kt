/*
 * Defines the plain event recorded when the profile closes; its default name equals
 * ProfileAppearTrackingEvent's finish name.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileDisappearTrackingEvent(
    override val eventName: String = "Profile Disappear",
    override val properties: Map<String, Any?>
) : TrackingEvent
