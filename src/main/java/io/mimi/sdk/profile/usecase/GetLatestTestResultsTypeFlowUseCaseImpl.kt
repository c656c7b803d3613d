/*
 * Maps each latest-results emission to the test flow's TestType for the paradigm taken most
 * recently. It gives null when there are no results or when the paradigm has no matching type.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetLatestTestResultsTypeFlowUseCaseImpl(
    private val getLatestTestResultsFlowUseCase: GetLatestTestResultsFlowUseCase,
) : GetLatestTestResultsTypeFlowUseCase {

    override fun invoke() : Flow<TestType?> {
        return getLatestTestResultsFlowUseCase.invoke().map {
            val latestTestType = it?.latestTakenTestType()
            // NONE and OTHER have no TestType counterpart, so they collapse to null, just like
            // missing results.
            when (latestTestType) {
                TestParadigm.MT -> TestType.MT
                TestParadigm.PTT -> TestType.PTT
                TestParadigm.NONE, TestParadigm.OTHER -> null
                null -> null
            }
        }
    }
}
