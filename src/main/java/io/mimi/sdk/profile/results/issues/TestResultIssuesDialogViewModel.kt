/*
 * Keeps the issue list for a test-result issues dialog. It sends one-shot events, exposes whether
 * the test can be retaken, and reports appear, disappear and retake to tracking use cases.
 * initialize should run first, because the list starts empty and the appear counts and the retake
 * flag are read from it.
 */
package io.mimi.sdk.profile.results.issues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.profile.analytics.TrackProfileLaunchTestUseCase
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsAppearUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsDisappearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsDisappearUseCaseImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class TestResultIssuesDialogViewModel(
    private val trackResultConditionsAppearUseCase: TrackResultConditionsAppearUseCase = TrackResultConditionsAppearUseCaseImpl(),
    private val trackResultConditionsDisappearUseCase: TrackResultConditionsDisappearUseCase = TrackResultConditionsDisappearUseCaseImpl(),
    private val trackLaunchTestUseCase: TrackProfileLaunchTestUseCase = TrackProfileLaunchTestUseCase(),
) : ViewModel() {

    /**
     * Starts empty, and only initialize replaces it.
     */
    var issueList = listOf<TestResultIssueUiData>()
        private set

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is lost, and emit waits
     * until every collector has taken it.
     */
    private val _events = MutableSharedFlow<TestResultIssuesDialogEvents>()
    val events: SharedFlow<TestResultIssuesDialogEvents> = _events.asSharedFlow()

    private val _currentIssuesTestCanBeRetaken = MutableStateFlow<Boolean>(false)
    val currentIssuesTestCanBeRetaken: StateFlow<Boolean> = _currentIssuesTestCanBeRetaken.asStateFlow()
    private fun updateCurrentIssuesTestCanBeRetaken() {
        // True exactly when at least one issue exists, so an empty list turns retake off.
        _currentIssuesTestCanBeRetaken.value = issueList.isNotEmpty()
    }

    /**
     * Tracking runs only after RetakeTest has been handed to the current collectors.
     */
    fun retakeTest(sender: String): Job = viewModelScope.launch {
        _events.emit(TestResultIssuesDialogEvents.RetakeTest)
        trackLaunchTestUseCase(sender)
    }

    fun resultIssuesScreenAppears() {
        val errors = issueList.count { it.isError }
        // Every non-error issue counts as info; for example, 3 issues with 1 error give info 2 and
        // errors 1.
        val info = issueList.count() - errors

        trackResultConditionsAppearUseCase(info, errors)
    }

    fun resultIssuesScreenDisappears() {
        trackResultConditionsDisappearUseCase()
    }

    /**
     * The flag is updated after the Initialized emit, so a collector reacting to that event may
     * still read the old value.
     */
    fun initialize(resultIssues: List<TestResultIssueUiData>): Job = viewModelScope.launch {
        issueList = resultIssues
        _events.emit(TestResultIssuesDialogEvents.Initialized)
        updateCurrentIssuesTestCanBeRetaken()
    }
}
