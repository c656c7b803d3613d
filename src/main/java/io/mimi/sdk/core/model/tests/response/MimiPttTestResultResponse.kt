/*
 * Holds one PTT test result response: its id, timestamp, HearingTest metadata and PTT-specific
 * results, as a MimiTestResultResponse.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.tests.HearingTest

internal data class MimiPttTestResultResponse(
    override val id: String,
    override val timestamp: Long,
    override val metadata: HearingTest.Metadata,
    override val results: MimiPttTestResultResultsResponse
) : MimiTestResultResponse
