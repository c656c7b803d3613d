/*
 * Holds a tests API client and a paged test results mapper to implement LoadTestResultsUseCase.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.mapper.response.PagedMimiTestResultsMapper

internal class LoadTestResultsUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val pagedMimiTestResultsMapper: PagedMimiTestResultsMapper,
) : LoadTestResultsUseCase
