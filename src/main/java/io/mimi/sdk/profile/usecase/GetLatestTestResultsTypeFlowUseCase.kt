/*
 * Each call gives a Flow of TestType values, which may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.Flow

interface GetLatestTestResultsTypeFlowUseCase {
    operator fun invoke(): Flow<TestType?>
}
