/*
 * Turns stored result errors into the entries the dialog lists. PTT errors map one to one, codes
 * matching neither error type are dropped, and the list is ordered with non-errors first.
 */
package io.mimi.sdk.profile.results.model

import io.mimi.sdk.core.model.tests.MimiTestResultError.MTResultError
import io.mimi.sdk.core.model.tests.MimiTestResultError.PTTResultError

internal fun TestResultIssuesData.uiData(): List<TestResultIssueUiData> {
    // Any MT error is reported as a single missing-data issue
    val missingData = issues
        .filter {
            MTResultError.forCode(it.code) != null
        }.count()

    return issues.filter {
        // mapNotNull drops any code that is neither an MT nor a PTT error.
        MTResultError.forCode(it.code) == null
    }.mapNotNull {
        PTTResultError.forCode(it.code)
    }.map {
        issue(it)
    }.run {
        // MISSING_DATA is appended even if a PTT error already mapped to it, so it can appear
        // twice.
        if (missingData > 0) plus(TestResultIssueUiData.MISSING_DATA) else this
    }.run {
        // Sorting by a Boolean puts false first and keeps the order otherwise; for example,
        // [error, info] becomes [info, error].
        if (this.size > 1) sortedBy { it.isError } else this
    }
}

/**
 * The when has no else branch, so a new PTTResultError value will not compile until it is mapped
 * here.
 */
private fun issue(error: PTTResultError): TestResultIssueUiData {
    return when (error) {
        PTTResultError.UNCALIBRATED_HEADPHONES -> TestResultIssueUiData.UNCALIBRATED_HEADPHONES
        // Both visualization errors map to the same entry, and duplicates are not removed.
        PTTResultError.VISUALIZATION_MISSING_FREQUENCY -> TestResultIssueUiData.ITEM_OUT_OF_BOUNDS
        PTTResultError.VISUALIZATION_OUT_OF_CALIBRATED_LIMITS -> TestResultIssueUiData.ITEM_OUT_OF_BOUNDS
        PTTResultError.LOUD_ENVIRONMENT -> TestResultIssueUiData.LOUD_ENVIRONMENT
        PTTResultError.MISSING_AUDIOGRAM -> TestResultIssueUiData.MISSING_DATA
        PTTResultError.MISSING_CENTER_FREQUENCY -> TestResultIssueUiData.MISSING_DATA
    }
}
