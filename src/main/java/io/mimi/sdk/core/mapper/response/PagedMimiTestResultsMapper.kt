/*
 * Holds the shared TestResultMapper as a constructor dependency and declares no mapping function
 * of its own.
 */
package io.mimi.sdk.core.mapper.response

internal class PagedMimiTestResultsMapper(
    private val testResultMapper: TestResultMapper,
)
