/*
 * Each call gives a Flow of MimiPTTTestResult values, which may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import kotlinx.coroutines.flow.Flow

interface GetPttTestResultIfLatestUseCase {
    operator fun invoke(): Flow<MimiPTTTestResult?>
}
