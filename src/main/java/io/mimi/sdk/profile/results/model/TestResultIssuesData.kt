/*
 * Pairs a set of result errors with the timestamp of the latest test that had issues.
 */
package io.mimi.sdk.profile.results.model

import io.mimi.sdk.core.model.tests.MimiTestResultError

internal data class TestResultIssuesData(
    val issues : Set<MimiTestResultError>,
    val mostRecentTestWithIssuesTimestamp: Long
)
