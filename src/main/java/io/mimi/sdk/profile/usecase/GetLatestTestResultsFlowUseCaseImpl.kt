/*
 * Turns the tests controller's latest test results into a flow that passes on only emissions whose
 * loading state is at rest. Each of those emissions is unwrapped to its nullable results value.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.profile.utils.isAtRest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class GetLatestTestResultsFlowUseCaseImpl(
    private val testsController: TestsController,
) : GetLatestTestResultsFlowUseCase {

    override fun invoke() : Flow<MimiTestResults?> {
        // Emissions that are not at rest are dropped before mapping, but an at-rest state that
        // holds no results still reaches collectors as null.
        return testsController.latestTestResults.asFlowV2()
            .filter { it.loadingState.isAtRest() }
            .map { it.value }
    }
}
