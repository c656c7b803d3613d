/*
 * Turns the user controller's user stream into profile-root navigation events: each user value is
 * reduced to an onboarded flag, mapped to an event using the onboarding configuration, and repeats
 * are dropped.
 */
package io.mimi.sdk.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class MimiProfileViewModel(
  userController: UserController = MimiCore.userController,
  mimiConfiguration: MimiConfiguration = MimiCore.configuration
) : ViewModel() {

  /**
   * Read once at construction, so later configuration changes do not alter emitted events.
   */
  private val showIntroduction = mimiConfiguration.mimiOnboardingConfiguration.showProfileOnboardingIntroduction

  val navigationEventFlow: Flow<ProfileRootNavigationEvent> =
    userController.mimiUser.asFlow()
        .map { state -> state.value }
        .map { user -> isOnboarded(user) }
        .map { onboarded -> toRootNavigationEvent(onboarded) }
        .distinctUntilChanged()

  private fun isOnboarded(user: MimiUser?): Boolean {
    // Null gives false; an anonymous user still counts as onboarded once a year of birth is set.
    return (user != null && !user.anonymous) || user?.yearOfBirth != null
  }

  private fun toRootNavigationEvent(isOnboardedUser: Boolean): ProfileRootNavigationEvent {
    // Onboarded users reach Personalization whatever the flag; others see Introduction only when
    // it is enabled.
    return if (isOnboardedUser) {
      ProfileRootNavigationEvent.Personalization(isIntroductionScreenShown = showIntroduction)
    } else if (showIntroduction) {
      ProfileRootNavigationEvent.Introduction
    } else {
      ProfileRootNavigationEvent.Onboarding
    }
  }

  sealed class ProfileRootNavigationEvent {
    object Introduction : ProfileRootNavigationEvent()

    object Onboarding : ProfileRootNavigationEvent()

    data class Personalization(val isIntroductionScreenShown: Boolean) : ProfileRootNavigationEvent()
  }

}
