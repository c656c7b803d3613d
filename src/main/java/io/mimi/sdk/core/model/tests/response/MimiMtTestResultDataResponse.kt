/*
 * Per-ear result of one MT run, exposed through the shared result-data interface. The hearing
 * grade, the error and the warnings list are each nullable, so a run can report any of them
 * missing.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults

data class MimiMtTestResultDataResponse(
    override val ear: MimiTestResults.EarType,
    override val hearingGrade: Int?,
    override val error: MimiTestResultError?,
    override val warnings: List<MimiTestResultError>?
) : MimiTestResultDataResponse
