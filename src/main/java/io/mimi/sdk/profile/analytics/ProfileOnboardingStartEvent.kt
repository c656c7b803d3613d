/*
 * Defines the timed event that starts onboarding; its default finishEventName equals
 * ProfileOnboardingCompleteEvent's default name, pairing the two.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class ProfileOnboardingStartEvent(
    override val eventName: String = "Profile Onboarding Start",
    override val finishEventName: String = "Profile Onboarding Complete",
    override val properties: Map<String, Any?>
) : TrackingStartEvent
