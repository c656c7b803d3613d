/*
 * Keeps the account-portal card's UI state in a StateFlow that moves from Init to Loading to
 * Loaded or Error while the portal URL is fetched, and records analytics when the portal is
 * opened. Callers run loadUserAccountPortalUrl from a coroutine, act on the result, then call
 * accountPortalUrlResultHandled to go back to Init so the same result is not acted on twice.
 */
package io.mimi.sdk.profile.onboarding

import android.net.Uri

import androidx.lifecycle.ViewModel

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackProfileLaunchAccountPortalUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class YourAccountCardViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackProfileLaunchAccountPortalUseCase: TrackProfileLaunchAccountPortalUseCase = TrackProfileLaunchAccountPortalUseCase(),
) : ViewModel() {

    private var _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState

    fun userPortalOpened(sender: String) {
        trackProfileLaunchAccountPortalUseCase(sender)
    }

    /**
     * Suspends until the controller returns, and any Exception it throws is kept in Error instead
     * of propagating to the caller.
     */
    suspend fun loadUserAccountPortalUrl() {
        _uiState.value = UiState.Loading
        try {
            val uri = userController.loadUserAccountPortalUrl()
            _uiState.value = UiState.Loaded(uri)
        } catch (e: Exception) {
            _uiState.value = UiState.Error(e)
        }
    }

    fun accountPortalUrlResultHandled() {
        _uiState.value = UiState.Init
    }

    internal sealed class UiState {
        object Init : UiState()
        object Loading : UiState()
        data class Loaded(val uri: Uri) : UiState()
        data class Error(val exception: Exception) : UiState()
    }
}
