/*
 * Emits the PTT result from each latest-results emission only when PTT was the most recently taken
 * test. Otherwise, or when there are no results, it emits null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetPttTestResultIfLatestUseCaseImpl(
    private val getLatestTestResultsFlowUseCase: GetLatestTestResultsFlowUseCase,
) : GetPttTestResultIfLatestUseCase {

    override fun invoke() : Flow<MimiPTTTestResult?> {
        return getLatestTestResultsFlowUseCase.invoke().map {
            // Example: if the latest taken type is MT, this gives null even when a PTT result is
            // present.
            it?.takeIf { it.latestTakenTestType() == TestParadigm.PTT }?.let { it.ptt as MimiPTTTestResult }
        }
    }
}
