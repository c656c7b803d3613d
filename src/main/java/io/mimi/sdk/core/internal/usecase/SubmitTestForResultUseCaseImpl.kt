/*
 * Submits a hearing test to the tests API, asking it to embed both the result and the
 * personalization visualization levels. It then refreshes the repository's latest test results by
 * fetching them from the API again. Finally it returns the mapped result together with the
 * visualization levels. invoke only delegates to submitAndRefresh.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.response.TestResultMapper
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.core.util.getTAG

/**
 * Use Case that submits a test to get a MimiTestResult from Mimi and updates the latest test results throughout the SDK.
 *
 */
internal class SubmitTestForResultUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val testResultMapper: TestResultMapper,
    private val latestTestResultsMapper: LatestTestResultsMapper
) : SubmitTestForResultUseCase {

    private val tag = getTAG()

    override suspend fun invoke(
        test: HearingTest
    ): MimiSubmitHearingTestResponse = submitAndRefresh(test)

    private suspend fun submitAndRefresh(
        test: HearingTest
    ): MimiSubmitHearingTestResponse {
        // Both embed flags are set to true because the response built below needs embedded
        // resultsV2 and visualizationLevels, and it throws if either is absent.
        val response = apiClient.submitTestData(test, embedResult = true, embedPersonalizationVisualizations = true)
        // The refresh starts only after the submit call has returned. Its fetch lambda calls
        // latestTestResults and maps the result, and replace() is passed as the way to apply it.
        testsRepository.latestTestResults.applyToAndIgnoreException {
            AsyncUpdate(
                { latestTestResultsMapper(apiClient.latestTestResults()) },
                replace(),
                tag = tag
            )
        }

        // The refresh has already been requested at this point. So a response missing embedded,
        // resultsV2 or visualizationLevels still triggers it before IllegalArgumentException is
        // thrown.
        return MimiSubmitHearingTestResponse(
            testResult = response.embedded?.resultsV2?.let(testResultMapper::invoke) ?: throw IllegalArgumentException(
                "No embedded test results were found in response when requested"
            ),
            personalizationVisualization =
            response.embedded?.visualizationLevels ?: throw IllegalArgumentException(
                "No embedded personalization visualization levels were found in response when requested"
            )
        )
    }
}
