/*
 * Holds PTT results: a nullable overall hearing grade and ear symmetry, plus the result data of
 * each run.
 */
package io.mimi.sdk.core.model.tests.response

internal data class MimiPttTestResultResultsResponse(
    override val overallHearingGrade: Int?,
    override val earSymmetry: MimiTestResultEarSymmetryResponse?,
    override val runsResults: List<MimiPttTestResultDataResponse>
) : MimiTestResultResultsResponse
