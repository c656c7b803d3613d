/*
 * Synchronously derives TestResultIssuesData from the given results; the return may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.results.model.TestResultIssuesData

internal interface LatestResultIssuesUseCase {
    operator fun invoke(latestResults: MimiTestResults): TestResultIssuesData?
}
