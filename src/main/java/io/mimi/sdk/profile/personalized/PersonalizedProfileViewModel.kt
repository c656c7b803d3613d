/*
 * Backs the personalized profile screen: the sound-player check and each tracking method forward
 * straight to an injected use case, and the defaults come from MimiCore's user controller. The
 * verified-transition check is created with the user state read once, at construction, and
 * refreshUser later tests each refreshed user against it. The verify event is sent only when that
 * check reports a transition. A failed refresh is swallowed, and the check still runs on whatever
 * user is current.
 */
package io.mimi.sdk.profile.personalized

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackProfileAppearUseCase
import io.mimi.sdk.profile.analytics.TrackProfileDisappearUseCase
import io.mimi.sdk.profile.analytics.TrackProfileSamplePlayBackSetUseCase
import io.mimi.sdk.profile.personalized.analytics.TrackUserVerifyUseCase
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCase
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCaseImpl

/** The personalized profile: its sample player setting, its appear/disappear tracking and the user refresh. */
internal class PersonalizedProfileViewModel(
    private val userController: UserController = MimiCore.userController,
    private val shouldShowSoundPlayerUseCase: ShouldShowSoundPlayerUseCase = ShouldShowSoundPlayerUseCaseImpl(),
    private val trackProfileAppearUseCase: TrackProfileAppearUseCase = TrackProfileAppearUseCase(),
    private val trackProfileDisappearUseCase: TrackProfileDisappearUseCase = TrackProfileDisappearUseCase(),
    private val trackProfileSamplePlayBackSetUseCase: TrackProfileSamplePlayBackSetUseCase = TrackProfileSamplePlayBackSetUseCase(),
    private val trackUserVerifyUseCase: TrackUserVerifyUseCase = TrackUserVerifyUseCase(),
) : ViewModel() {
    /**
     * Receives the user state read once, when the model is built, and that value may be null; the
     * later checks in refreshUser run against this starting value.
     */
    private val detectUserIsVerifiedTransition = DetectUserIsVerifiedTransitionUsecase(userController.mimiUser.state.value)

    fun shouldShowSoundPlayer(): Boolean = shouldShowSoundPlayerUseCase()

    fun trackPlaySet(isPlaying: Boolean) = trackProfileSamplePlayBackSetUseCase(isPlaying)

    fun trackPersonalizationProfileAppear() = trackProfileAppearUseCase()

    fun trackPersonalizationProfileDisappear() = trackProfileDisappearUseCase()

    /** Reloads the user; a user who has just verified their email is tracked. */
    suspend fun refreshUser() {
        // runCatching discards any exception from the refresh, so the check below still runs on
        // the state as it was before.
        runCatching { userController.refreshUser() }
        // A null user skips the check; trackUserVerifyUseCase runs only when the transition check
        // returns true for this user.
        userController.mimiUser.state.value?.let { if (detectUserIsVerifiedTransition(it)) trackUserVerifyUseCase() }
    }
}
