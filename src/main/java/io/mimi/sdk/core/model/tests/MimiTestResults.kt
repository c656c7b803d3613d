/*
 * Holds a user's latest MT and PTT hearing test results, where either one may be absent, and
 * reports which kind was taken most recently by comparing their timestamps. Each result carries a
 * list of per-ear data entries. The PTT entries also carry an audiogram of frequency and threshold
 * points. Ear values are read from and written to JSON as lowercase names through Moshi.
 */
package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.config.TestParadigm

data class MimiTestResults(val mt: MimiMTTestResult?, val ptt: MimiPTTTestResult?) {

    /**
     * A missing result counts as timestamp 0. For example, a PTT result at 1000 with no MT result
     * gives PTT. Equal timestamps give NONE, and this includes the case where both results are
     * absent.
     */
    fun latestTakenTestType(): TestParadigm {
        val pttTimestamp = ptt?.timestamp ?: 0L
        val mtTimestamp = mt?.timestamp ?: 0L

        return when {
            (pttTimestamp > mtTimestamp) -> TestParadigm.PTT
            (pttTimestamp < mtTimestamp) -> TestParadigm.MT
            // Note that having the same timestamp could happen when no tests have been taken.
            else -> TestParadigm.NONE
        }
    }

    /**
     * The Json names are the strings Moshi expects in the payload, so renaming a constant does not
     * change the wire format.
     */
    enum class EarType {
        @Json(name = "both") BOTH,
        @Json(name = "left") LEFT,
        @Json(name = "right") RIGHT
    }

    data class MimiMTTestResult(
        override val id: String,
        override val timestamp: Long,
        override val hearingGrade: HearingGrade,
        override val metadata: HearingTest.Metadata,
        override val earSymmetry: MimiTestResultEarSymmetry,
        override val results: List<MimiMTTestResultData>
    ) : MimiTestResult

    data class MTDataPoint(
        val frequency: Int,
        val level: Double
    )

    data class MimiMTTestResultData(
        override val ear: EarType,
        override val hearingGrade: HearingGrade,
        override val error: MimiTestResultError?,
        override val warnings: List<MimiTestResultError>
    ) : MimiTestResultData

    data class MimiPTTTestResult(
        override val id: String,
        override val timestamp: Long,
        override val hearingGrade: HearingGrade,
        override val metadata: HearingTest.Metadata,
        override val earSymmetry: MimiTestResultEarSymmetry,
        override val results: List<MimiPTTTestResultData>
    ) : MimiTestResult

    /**
     * Both hearingPercentage and dbHearingLoss may be null, so callers must handle their absence.
     */
    data class MimiPTTTestResultData(
        val hearingPercentage: Int?,
        val dbHearingLoss: Int?,
        val audiogram: List<PTTDataPoint>,
        override val ear: EarType,
        override val hearingGrade: HearingGrade,
        override val error: MimiTestResultError?,
        override val warnings: List<MimiTestResultError>
    ) : MimiTestResultData

    data class PTTDataPoint(
        val frequency: Int,
        val threshold: Double
    )
}
