/*
 * Watches the latest test results and loads the personalization visualization when a finished load
 * brings results whose mt or ptt id differs from the previous results; every emission's value then
 * becomes the next baseline.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.getTAG

@Suppress("FunctionNaming")
internal class LoadPersonalizationVisualizationOnTestResultsChangeScenario(
    private val testRepository: TestsRepository,
    private val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase,
) {

    private var previousTestResults: MimiTestResults? = null
    private val tag = this.getTAG()

    suspend fun apply() {
        testRepository.latestTestResults.observe(getTAG()) { newState ->
            if (newState.haveTestsChanged()) {
                loadPersonalizationVisualizationUseCase(tag)
            }
            previousTestResults = newState.value
        }
    }

    private fun AsyncState<MimiTestResults?>.haveTestsChanged(): Boolean =
        definedAndLoadedTests()?.haveTestIdsChanged() ?: false

    /**
     * Null, so no reload, while loading is not Done, on the first emission, or after any emission
     * whose value was null, since the baseline is overwritten each time.
     */
    private fun AsyncState<MimiTestResults?>.definedAndLoadedTests() =
        if (value == null || previousTestResults == null || loadingState != LoadingState.Done) {
            null
        } else {
            value
        }

    /**
     * Either id changing counts: an unchanged mt id with a new ptt id returns true.
     */
    private fun MimiTestResults.haveTestIdsChanged() =
        mt?.id != previousTestResults?.mt?.id || ptt?.id != previousTestResults?.ptt?.id
}
