/*
 * Gives the results screen its sound-player check and its analytics events as one-line calls, each
 * passing straight through to an injected use case. Every constructor dependency has a default
 * implementation, so the view model can be built with no arguments or with replacements passed in
 * for testing. The class keeps no state of its own, and whatever each use case returns is handed
 * back to the caller as is.
 */
package io.mimi.sdk.profile.results.ptt

import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.analytics.TrackProfileSamplePlayBackSetUseCase
import io.mimi.sdk.profile.analytics.TrackProfileShowAudiogramPerEarUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultDetailsLaunchTestUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultDetailsLaunchTestUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultDisclaimerAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCaseImpl
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCase
import io.mimi.sdk.profile.usecase.ShouldShowSoundPlayerUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType

/**
 * The PTT test type is hard-coded into the launch, appear and disappear events below, so this view
 * model reports every such event as a PTT one.
 */
internal class PttResultsViewModel(
    private val shouldShowSoundPlayerUseCase: ShouldShowSoundPlayerUseCase = ShouldShowSoundPlayerUseCaseImpl(),
    private val trackProfileSamplePlayBackSetUseCase: TrackProfileSamplePlayBackSetUseCase = TrackProfileSamplePlayBackSetUseCase(),
    private val trackProfileShowAudiogramPerEarUseCase: TrackProfileShowAudiogramPerEarUseCase = TrackProfileShowAudiogramPerEarUseCase(),
    private val trackResultDisclaimerAppearUseCase: TrackResultDisclaimerAppearUseCase = TrackResultDisclaimerAppearUseCase(),
    private val trackResultDetailsLaunchTestUseCase: TrackResultDetailsLaunchTestUseCase = TrackResultDetailsLaunchTestUseCaseImpl(),
    private val trackResultsAppearUseCase: TrackResultsAppearUseCase = TrackResultsAppearUseCaseImpl(),
    private val trackResultsDisappearUseCase: TrackResultsDisappearUseCase = TrackResultsDisappearUseCaseImpl()
) : ViewModel() {

    fun shouldShowSoundPlayer() = shouldShowSoundPlayerUseCase()
    fun trackPlaySet(enabled: Boolean) = trackProfileSamplePlayBackSetUseCase(enabled)
    /**
     * The two ear methods differ only in the literal ear string, "left" or "right", passed to the
     * same per-ear use case.
     */
    fun trackLeftEarVisualizationToggled(visible: Boolean) = trackProfileShowAudiogramPerEarUseCase("left", visible)
    fun trackRightEarVisualizationToggled(visible: Boolean) = trackProfileShowAudiogramPerEarUseCase("right", visible)
    fun trackTestAgainClicked() = trackResultDetailsLaunchTestUseCase(TestType.PTT)
    fun trackResultDisclaimerAppear() = trackResultDisclaimerAppearUseCase()
    fun trackResultsAppear() = trackResultsAppearUseCase(TestType.PTT)
    fun trackResultsDisappear() = trackResultsDisappearUseCase(TestType.PTT)
}
