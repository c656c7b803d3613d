/*
 * A ViewModel that forwards the results screen's tracking calls to three use cases and tags both
 * appear and disappear events with TestType.MT. Its defaults build concrete use cases, while the
 * constructor parameters let other instances be passed in.
 */
package io.mimi.sdk.profile.results.mt

import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.results.tracking.TrackResultDisclaimerAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsAppearUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultsDisappearUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType

/**
 * ViewModelProvider without a factory needs a no-argument constructor. The defaults on every
 * parameter make one available.
 */
internal class PersonalizationResultsViewModel(
    private val trackResultDisclaimerAppearUseCase: TrackResultDisclaimerAppearUseCase = TrackResultDisclaimerAppearUseCase(),
    private val trackResultsAppearUseCase: TrackResultsAppearUseCase = TrackResultsAppearUseCaseImpl(),
    private val trackResultsDisappearUseCase: TrackResultsDisappearUseCase = TrackResultsDisappearUseCaseImpl()
) : ViewModel() {

    fun trackResultDisclaimerAppear() {
        trackResultDisclaimerAppearUseCase.invoke()
    }

    fun trackResultsAppear() {
        // The appear and disappear calls both pass TestType.MT, so every event from this screen
        // carries the same test type.
        trackResultsAppearUseCase.invoke(TestType.MT)
    }

    fun trackResultsDisappear() {
        trackResultsDisappearUseCase.invoke(TestType.MT)
    }
}
