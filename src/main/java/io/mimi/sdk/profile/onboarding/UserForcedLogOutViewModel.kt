package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackUserSessionExpiredUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * View model exposing the state of the [MimiUser] as an observable flow, dedicated to serving
 * state used when MiMi Core detects the user has been forcibly logged out.
 *
 * It also contains helper methods to analyse the state of the [MimiUser].
 */
internal class UserForcedLogOutViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackUserSessionExpiredUseCase: TrackUserSessionExpiredUseCase =
        TrackUserSessionExpiredUseCase(),
) : ViewModel() {

    /**
     * Observe this [Flow] for changes to the [MimiUser]. It will provide a [UserForciblyLoggedOutEvent]
     * if the [MimiUser] has been forcibly logged out, otherwise null.
     */
    val forciblyLoggedEvents: Flow<UserForciblyLoggedOutEvent?> =
        userController.mimiUser
            .asFlow()
            .map { mimiUser ->
                // Provide the event as a result.
                return@map if (mimiUser.isForciblyLoggedOut()) {
                    // Analytics are recorded inside the map, so every forcibly-logged-out emission
                    // is tracked once per collector; more collectors or repeated states mean more
                    // tracking calls.
                    mimiUser.trackUserForciblyLoggedOut()
                    UserForciblyLoggedOutEvent(
                        mimiUser.wasForciblyLoggedOutAnonymousUser()
                    )
                } else {
                    // It's important the event is null if the user has not been logged out.
                    null
                }
            }

    /**
     * Triggers the log out of the user, which lets MiMi Core reset its user state.
     */
    fun resolve() {
        // Runs in viewModelScope, so the logout is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch { userController.logout() }
    }

    /**
     * Null when the loading state is anything other than a failure, which lets the checks below
     * chain with safe calls.
     */
    private fun AsyncState<*>.loadingStateAsFailure() = loadingState as? LoadingState.Failure

    /**
     * Whether the [MimiUser] has been forcibly logged out.
     */
    private fun AsyncState<*>.isForciblyLoggedOut(): Boolean {
        // A failure whose cause is any other exception does not count as a forced log out.
        val loadingStateAsFailure = loadingStateAsFailure()
        return loadingStateAsFailure?.cause is MimiCoreException.ForciblyLoggedOut
    }

    /**
     * Returns the exception itself so its anonymous flag and tracking data can be read; null
     * otherwise.
     */
    private fun AsyncState<*>.loadingStateAsForciblyLoggedOutFailure() =
        loadingStateAsFailure()?.cause as? MimiCoreException.ForciblyLoggedOut

    /**
     * Does nothing when the state is not a forced log out failure.
     */
    private fun AsyncState<*>.trackUserForciblyLoggedOut() {
        loadingStateAsForciblyLoggedOutFailure()?.let { ex ->
            trackUserSessionExpiredUseCase(ex)
        }
    }

    /**
     * Whether the [MimiUser] who was forcibly logged out was an anonymous user. Default to true.
     */
    private fun AsyncState<*>.wasForciblyLoggedOutAnonymousUser() =
        loadingStateAsForciblyLoggedOutFailure()?.anonymous ?: true
}
