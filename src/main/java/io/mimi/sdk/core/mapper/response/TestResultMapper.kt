/*
 * Converts test-result responses into domain result models by branching on the response's concrete
 * type. MT and PTT responses copy id, timestamp and metadata, derive the overall grade and ear
 * symmetry the same way, and send each per-run entry through a matching per-run mapper. Null
 * warning and audiogram lists become empty lists. The class holds no state, so one instance can be
 * reused for any number of calls.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.model.tests.HearingGrade
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse

internal class TestResultMapper {
    /**
     * As an operator, this is called as mapper(response). Any subtype other than MT or PTT throws
     * IllegalStateException through error(), so each new response subtype needs its own branch
     * here.
     */
    operator fun invoke(testResultResponse: MimiTestResultResponse): MimiTestResult {
        return when (testResultResponse) {
            is MimiMtTestResultResponse -> mapMt(testResultResponse)
            is MimiPttTestResultResponse -> mapPtt(testResultResponse)
            else -> error("Unknown test result type ${testResultResponse::class.simpleName}")
        }
    }

    /**
     * Per-run entries keep their order, one result per run, so an empty run list yields an empty
     * results list.
     */
    private fun mapMt(response: MimiMtTestResultResponse): MimiTestResults.MimiMTTestResult {
        return MimiTestResults.MimiMTTestResult(
            id = response.id,
            timestamp = response.timestamp,
            hearingGrade = HearingGrade.fromScore(response.results.overallHearingGrade),
            metadata = response.metadata,
            earSymmetry = MimiTestResultEarSymmetry.fromResponse(response.results.earSymmetry),
            results = response.results.runsResults
                .map(::mapMtResultData),
        )
    }

    /**
     * The error is passed through unchanged, while null warnings become an empty list so callers
     * never null-check them.
     */
    private fun mapMtResultData(response: MimiMtTestResultDataResponse): MimiTestResults.MimiMTTestResultData {
        return MimiTestResults.MimiMTTestResultData(
            ear = response.ear,
            hearingGrade = HearingGrade.fromScore(response.hearingGrade),
            error = response.error,
            warnings = response.warnings ?: listOf()
        )
    }

    /**
     * Mirrors mapMt field for field, differing only in the per-run mapper and the result type.
     */
    private fun mapPtt(response: MimiPttTestResultResponse): MimiTestResults.MimiPTTTestResult {
        return MimiTestResults.MimiPTTTestResult(
            id = response.id,
            timestamp = response.timestamp,
            hearingGrade = HearingGrade.fromScore(response.results.overallHearingGrade),
            metadata = response.metadata,
            earSymmetry = MimiTestResultEarSymmetry.fromResponse(response.results.earSymmetry),
            results = response.results.runsResults
                .map(::mapPttResultData),
        )
    }

    private fun mapPttResultData(response: MimiPttTestResultDataResponse): MimiTestResults.MimiPTTTestResultData {
        // The grade is computed once and used both to decide whether the numbers are kept and as
        // the result's grade.
        val grade = HearingGrade.fromScore(response.hearingGrade)
        // An unknown grade carries no percentage or hearing loss values
        val (hearingPercentage, dbHearingLoss) = when (grade) {
            // For example, if fromScore yields UNKNOWN, a response with hearingPercentage 80 still
            // produces a null percentage.
            HearingGrade.UNKNOWN -> null to null
            else -> response.hearingPercentage to response.dbHearingLoss
        }

        // A null audiogram becomes an empty list, as warnings do.
        return MimiTestResults.MimiPTTTestResultData(
            hearingPercentage = hearingPercentage,
            dbHearingLoss = dbHearingLoss,
            audiogram = response.audiogram ?: listOf(),
            ear = response.ear,
            hearingGrade = grade,
            error = response.error,
            warnings = response.warnings ?: listOf(),
        )
    }
}
