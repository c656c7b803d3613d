/*
 * Exposes the issues found in the latest test results as UI state that starts at null. The
 * controller's latest results become a flow, are unwrapped, pass through the issues use case and
 * are deduplicated before being held as state in viewModelScope. Launch analytics calls go to the
 * delegate.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.usecase.LatestResultIssuesUseCase
import io.mimi.sdk.profile.usecase.LatestResultIssuesUseCaseImpl

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ResultIssuesCardViewModel constructor(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl(),
    testsController: TestsController = MimiCore.testsController,
    private val latestResultIssuesUseCase: LatestResultIssuesUseCase = LatestResultIssuesUseCaseImpl()
) : ViewModel(),
    ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {

    private val log by Log

    internal val resultIssuesState = testsController.latestTestResults
        .asFlow()
        .map { it.value }
        .map {
            // While there are no results, the state stays null and the use case is not called.
            // Equal issue values that arrive in a row are then dropped, so collectors see only
            // changes.
            it?.let { results ->
                latestResultIssuesUseCase.invoke(results)
            }
        }
        .distinctUntilChanged()
        .asUiStateFlow(
            scope = viewModelScope,
            initialState = null,
            logger = log
        )
}
