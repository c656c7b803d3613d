/*
 * Maps the latest results response into MimiTestResults by passing each present mt and ptt entry
 * through the shared TestResultMapper.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse

internal class LatestTestResultsMapper(
    private val testResultMapper: TestResultMapper,
) {

    /**
     * A missing entry, or a mapped result of another subtype, becomes null through the safe cast
     * rather than throwing.
     */
    operator fun invoke(latestTestResultsV2: MimiLatestTestResultsResponse): MimiTestResults =
        MimiTestResults(
            mt = latestTestResultsV2.mt?.let { testResultMapper(it) } as? MimiTestResults.MimiMTTestResult,
            ptt = latestTestResultsV2.ptt?.let { testResultMapper(it) } as? MimiTestResults.MimiPTTTestResult,
        )
}
