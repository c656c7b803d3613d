package io.mimi.sdk.profile

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.repository.ProfilePreferenceRepository
import io.mimi.sdk.profile.repository.ProfilePreferenceRepositoryImpl
import io.mimi.sdk.profile.repository.ProfilePreferencesStoreImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MimiProfileRootNavigationViewModel(
    mimiConfiguration: MimiConfiguration = MimiCore.configuration,
    private val profilePreferenceRepository: ProfilePreferenceRepository
) : ViewModel() {

    private val log: Log by Log

    /**
     * Read once at construction; later configuration changes do not affect this instance.
     */
    private val showIntroduction =
        mimiConfiguration.mimiOnboardingConfiguration.showProfileOnboardingIntroduction


    /**
     * Capacity 1 lets the collector hand over one screen without waiting for a subscriber; a
     * further screen suspends send until the UI receives, so no navigation event is dropped or
     * conflated.
     */
    private val _profileRootScreenFlow: Channel<ProfileRootScreen> = Channel(1)
    /**
     * receiveAsFlow delivers each event to one collector only, so two concurrent collectors would
     * split the screens between them.
     */
    internal val profileRootScreenFlow: Flow<ProfileRootScreen> = _profileRootScreenFlow.receiveAsFlow()
        .onEach { log.d("Root Navigation event: $it") }

    init {
        launchCollectRootScreenFlow()
    }

    private fun toProfileRootScreen(isUserOnboarded: Boolean): ProfileRootScreen {
        return if (isUserOnboarded) {
            // An onboarded user always lands on Personalization, carrying the introduction flag
            // rather than being sent back to Introduction.
            ProfileRootScreen.Personalization(showIntroduction)
        } else {
            // Introduction comes before Onboarding only when the configuration enables it.
            if (showIntroduction) ProfileRootScreen.Introduction else ProfileRootScreen.Onboarding
        }
    }

    private fun launchCollectRootScreenFlow() {
        viewModelScope.launch {
            // Emits again whenever the onboarded state changes, so the root screen follows it for
            // as long as viewModelScope lives.
            profilePreferenceRepository.isMimiUserOnboarded()
                .mapNotNull { toProfileRootScreen(it) }
                .distinctUntilChanged()
                .onEach { log.d("profileRootScreenFlow : $it") }
                .collect { _profileRootScreenFlow.send(it) }
        }
    }

    /**
     *  These are the possible screens that will be shown when a user
     *  enters the Mimi profile
     */
    sealed class ProfileRootScreen {
        /**
         * This screen shows a tutorial on the profile section.
         * Shown only if [MimiOnboardingConfiguration#showProfileOnboardingIntroduction]
         * is set to true in Mimi's configuration.
         */
        object Introduction : ProfileRootScreen()

        /**
         * This screen shows the set up from where a user can
         * input their profile information in Mimi
         */
        object Onboarding : ProfileRootScreen()

        /**
         * This screen shows the profile page users will have
         * access to once they are already registered to Mimi's Profile
         */
        data class Personalization(val isIntroductionScreenShown: Boolean) : ProfileRootScreen()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val factory: ViewModelProvider.Factory = viewModelFactory {
            addInitializer(MimiProfileRootNavigationViewModel::class) {
                // APPLICATION_KEY is filled in when the owner supplies default creation extras, as
                // activities and fragments do.
                val application = get(AndroidViewModelFactory.APPLICATION_KEY) as Application
                val profilePreferencesStore = ProfilePreferencesStoreImpl(application)
                val repository = ProfilePreferenceRepositoryImpl(profilePreferencesStore)

                // The configuration parameter falls back to MimiCore.configuration here.
                MimiProfileRootNavigationViewModel(
                    profilePreferenceRepository = repository
                )
            }
        }
    }
}
