/*
 * Analytics event for showing the profile disclaimer, with a fixed event name and caller-supplied
 * properties.
 */
package io.mimi.sdk.profile.personalized.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileOnboardedProfileShowDisclaimerEvent(
    override val eventName: String = "Profile Show Disclaimer",
    override val properties: Map<String, Any?>,
) : TrackingEvent
