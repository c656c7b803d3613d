/*
 * Identifies one MT test result by id and timestamp, and bundles its test metadata with the
 * MT-specific results.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.tests.HearingTest

data class MimiMtTestResultResponse(
    override val id: String,
    override val timestamp: Long,
    override val metadata: HearingTest.Metadata,
    override val results: MimiMtTestResultResultsResponse,
) : MimiTestResultResponse
