/*
 * Holds a tests API client, the tests repository and a latest-results mapper, plus a log tag; it
 * declares no other members.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.util.getTAG

internal class DeleteTestResultsUseCaseImpl(
    private val testsApiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val latestTestResultsMapper: LatestTestResultsMapper
) : DeleteTestResultsUseCase {

    /**
     * getTAG derives the log tag from this instance once, at construction.
     */
    private val tag = getTAG(this)

}
