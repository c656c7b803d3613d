/*
 * Per-ear PTT result that carries the same ear, grade, error and warnings fields as the MT form.
 * It adds an optional audiogram, hearing percentage and dB hearing-loss value, each of which may
 * be null.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults

data class MimiPttTestResultDataResponse(
    override val ear: MimiTestResults.EarType,
    override val hearingGrade: Int?,
    val audiogram: List<MimiTestResults.PTTDataPoint>?,
    val hearingPercentage: Int?,
    val dbHearingLoss: Int?,
    override val error: MimiTestResultError?,
    override val warnings: List<MimiTestResultError>?
) : MimiTestResultDataResponse
