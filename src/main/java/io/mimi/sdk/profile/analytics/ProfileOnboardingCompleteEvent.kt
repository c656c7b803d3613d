/*
 * Defines the plain event "Profile Onboarding Complete", the finish name that
 * ProfileOnboardingStartEvent points to.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileOnboardingCompleteEvent(
    override val eventName: String = "Profile Onboarding Complete",
    override val properties: Map<String, Any?>
) : TrackingEvent
