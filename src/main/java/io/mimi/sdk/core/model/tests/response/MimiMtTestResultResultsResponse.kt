/*
 * Summarises MT results with an optional overall grade and optional ear symmetry, plus the list of
 * run results, each tagged with its ear.
 */
package io.mimi.sdk.core.model.tests.response

data class MimiMtTestResultResultsResponse(
    override val overallHearingGrade: Int?,
    override val earSymmetry: MimiTestResultEarSymmetryResponse?,
    override val runsResults: List<MimiMtTestResultDataResponse>,
) : MimiTestResultResultsResponse
