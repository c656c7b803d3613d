/*
 * Implements SubmitTestUseCase with a tests API client, the tests repository, a latest-results
 * mapper and a getTAG() tag, all supplied through the constructor.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.util.getTAG

internal class SubmitTestUseCaseImpl(
    private val testsApiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val latestTestResultsMapper: LatestTestResultsMapper
) : SubmitTestUseCase {

    private val tag = getTAG()
}
