/*
 * Publishes whether the user is onboarded as a Flow of Boolean, derived from the onboarding
 * detection use case and backed by the preferences store. Every detected state first passes
 * through updateStoreIfKnown, then maps to a Boolean; Unknown states, and the first value emitted
 * on collection, fall back to the stored value. The hidden-test-result timestamp is passed
 * straight through to the store.
 */
package io.mimi.sdk.profile.repository

import io.mimi.sdk.profile.usecase.OnboardedState
import io.mimi.sdk.profile.usecase.OnboardingDetectionUseCase
import io.mimi.sdk.profile.usecase.OnboardingDetectionUseCaseImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class ProfilePreferenceRepositoryImpl(
    private val store: ProfilePreferencesStore,
    userOnboardingDetectionUseCase: OnboardingDetectionUseCase = OnboardingDetectionUseCaseImpl()
) : ProfilePreferenceRepository {

    // Persists known onboarding states and falls back to the stored value while unknown
    private val isMimiUserOnboarded = userOnboardingDetectionUseCase()
        .onEach { state -> updateStoreIfKnown(state) }
        .map { state ->
            when (state) {
                is OnboardedState.Onboarded -> true
                is OnboardedState.NotOnboarded -> false
                is OnboardedState.Unknown -> getCurrentOrDefault()
            }
        }
        .onStart { emit(getCurrentOrDefault()) }

    /**
     * Unknown states leave the store untouched, so the last known value survives.
     */
    private fun updateStoreIfKnown(state: OnboardedState) {
        if (state is OnboardedState.Onboarded) {
            store.isMimiUserOnboarded = true
        } else if (state is OnboardedState.NotOnboarded) {
            // A logged-out NotOnboarded state clears every stored field, including the timestamp,
            // instead of writing false.
            if (state.isLoggedOut) {
                clearStore()
            } else {
                store.isMimiUserOnboarded = false
            }
        }
    }

    private fun getCurrentOrDefault(): Boolean {
        // A null value, never stored or cleared, reads as false.
        return store.isMimiUserOnboarded ?: false
    }

    override var lastHiddenTestResultIssuesTimestamp: Long?
        get() = store.lastHiddenTestResultIssuesTimestamp
        set(value) {
            store.lastHiddenTestResultIssuesTimestamp = value
        }

    override fun isMimiUserOnboarded(): Flow<Boolean> {
        return isMimiUserOnboarded
    }

    private fun clearStore() {
        store.clear()
    }
}
