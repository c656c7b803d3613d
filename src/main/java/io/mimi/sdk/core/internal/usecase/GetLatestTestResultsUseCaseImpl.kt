/*
 * Returns the tests repository's latestTestResults observable, an AsyncState over nullable
 * results, by reading the property on each call without fetching anything.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.tests.TestsRepository

internal class GetLatestTestResultsUseCaseImpl(
    private val testsRepository: TestsRepository
) : GetLatestTestResultsUseCase {

    override fun invoke(): MimiObservable<AsyncState<MimiTestResults?>> {
        return testsRepository.latestTestResults
    }
}
