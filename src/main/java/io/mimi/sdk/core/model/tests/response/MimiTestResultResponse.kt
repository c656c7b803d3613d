package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.tests.HearingTest

/** A test result as the server sends it; its "testType" ("mt" or "ptt") picks the class. */
interface MimiTestResultResponse {
    val id: String
    val timestamp: Long
    val metadata: HearingTest.Metadata
    val results: MimiTestResultResultsResponse
}

interface MimiTestResultResultsResponse {
    /**
     * Raw score; HearingGrade.fromScore turns null or out-of-range values into UNKNOWN.
     */
    val overallHearingGrade: Int?
    val earSymmetry: MimiTestResultEarSymmetryResponse?
    val runsResults: List<MimiTestResultDataResponse>
}

/**
 * The flag itself may be null, which fromResponse treats as UNKNOWN.
 */
data class MimiTestResultEarSymmetryResponse(val symmetric: Boolean?)
