/*
 * Each call gives a Flow of the latest MimiTestResults, which may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.Flow

interface GetLatestTestResultsFlowUseCase {
    operator fun invoke(): Flow<MimiTestResults?>
}
