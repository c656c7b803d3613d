/*
 * Onboarding outcome; NotOnboarded also records whether no user is logged in.
 */
package io.mimi.sdk.profile.usecase

internal sealed class OnboardedState {
    data class NotOnboarded(
        val isLoggedOut: Boolean
    ) : OnboardedState()

    object Onboarded : OnboardedState()
    object Unknown : OnboardedState()
}
