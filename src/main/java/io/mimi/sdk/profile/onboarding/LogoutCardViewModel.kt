/*
 * Exposes whether logout is available, based on the user controller's current user, and forwards
 * logout tracking to its use case.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackUserLogoutUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LogoutCardViewModel(
    userController: UserController = MimiCore.userController,
    private val trackUserLogoutUseCase: TrackUserLogoutUseCase = TrackUserLogoutUseCase()
) : ViewModel() {
    /**
     * Emits true for each non-null user value and false for each null one.
     */
    val isLogoutAvailable: Flow<Boolean> =
        userController.mimiUser.asFlow().map { it.value != null }

    fun trackUserLogout() {
        trackUserLogoutUseCase()
    }
}
