/*
 * Defines the analytics event for a failed profile onboarding; only its properties must be passed
 * in.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileOnboardingFailureTrackingEvent(
    override val eventName: String = "Profile Onboarding Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
