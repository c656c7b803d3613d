/*
 * Defines the analytics event named "Profile Onboarding Log In", carrying caller-supplied tracking
 * properties.
 */
package io.mimi.sdk.profile.onboarding.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileOnboardingLogInTrackingEvent(
    override val eventName: String = "Profile Onboarding Log In",
    override val properties: Properties
) : TrackingEvent
