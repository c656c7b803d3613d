/*
 * Reloads the latest test results into the tests repository. applyTo runs an AsyncUpdate on the
 * repository's latestTestResults, whose loader fetches the results from the tests API and maps
 * them, and the result is combined using replace().
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.util.getTAG

internal class LoadLatestTestResultsUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val latestTestResultsMapper: LatestTestResultsMapper,
) : LoadLatestTestResultsUseCase {

    /**
     * Computed once per instance and passed as the tag of every AsyncUpdate this use case builds.
     */
    private val tag = getTAG()

    override suspend operator fun invoke() = testsRepository.latestTestResults.applyTo {
        AsyncUpdate(
            { latestTestResultsMapper(apiClient.latestTestResults()) },
            replace(),
            tag = tag,
        )
    }
}
