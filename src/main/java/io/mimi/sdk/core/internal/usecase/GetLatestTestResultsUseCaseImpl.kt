package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.tests.TestsRepository

internal class GetLatestTestResultsUseCaseImpl(
    private val testsRepository: TestsRepository
) : GetLatestTestResultsUseCase {

    /**
     * Passes the repository observable through as is; null means no latest results are held.
     */
    override fun invoke(): MimiObservable<MimiLatestTestResults?> {
        return testsRepository.latestTestResults
    }
}
