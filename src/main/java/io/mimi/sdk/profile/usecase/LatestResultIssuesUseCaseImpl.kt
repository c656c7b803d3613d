/*
 * Picks the deduplicated issue set of whichever test, mt or ptt, is newest and has issues, or
 * returns null when neither qualifies.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.results.model.TestResultIssuesData
import io.mimi.sdk.profile.results.utils.issues

internal class LatestResultIssuesUseCaseImpl : LatestResultIssuesUseCase {

    override fun invoke(latestResults: MimiTestResults): TestResultIssuesData? {
        // A missing test or result list yields an empty set, so that test can never be chosen.
        val mtIssues = latestResults.mt?.results?.flatMap { it.issues() }?.toSet() ?: emptySet()
        val pttIssues =
            latestResults.ptt?.results?.flatMap { it.issues() }?.toSet() ?: emptySet()

        return when {
            // Both checks are strict: mt at 200 with issues beats ptt at 100, but with equal
            // timestamps neither branch matches and the result is null.
            mtIssues.isNotEmpty() && latestResults.mt.isTimestampGreaterThan(latestResults.ptt) ->
                TestResultIssuesData(issues = mtIssues,
                    mostRecentTestWithIssuesTimestamp = latestResults.mt?.timestamp ?: -1)
            // If mt at 200 has no issues, ptt at 100 still fails this check, so an older ptt is
            // not reported.
            pttIssues.isNotEmpty() && latestResults.ptt.isTimestampGreaterThan(latestResults.mt) ->
                TestResultIssuesData(issues = pttIssues,
                    mostRecentTestWithIssuesTimestamp = latestResults.ptt?.timestamp ?: -1)
            else -> null
        }
    }

    // defaults to -1 so either timestamp is deemed greater than non existent output
    private fun MimiTestResult?.isTimestampGreaterThan(other: MimiTestResult?) =
        (this?.timestamp ?: -1) > (other?.timestamp ?: -1)
}
