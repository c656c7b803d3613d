/*
 * Models a test result with overall and per-ear grades, ear symmetry, and per-ear errors and
 * warnings. Helpers map the server's raw score, symmetry flag and error codes to enums.
 */
package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.model.tests.response.MimiTestResultEarSymmetryResponse

interface MimiTestResult {
    val id: String
    val timestamp: Long
    val hearingGrade: HearingGrade
    val metadata: HearingTest.Metadata
    val earSymmetry: MimiTestResultEarSymmetry
    val results: List<MimiTestResultData>
}

interface MimiTestResultData {
    val ear: MimiTestResults.EarType
    val hearingGrade: HearingGrade
    val error: MimiTestResultError?
    val warnings: List<MimiTestResultError>
}

/** Grades by the server's score: 0 = normal ... 4 = profound; anything else is UNKNOWN. */
enum class HearingGrade {
    NORMAL, MILD, MODERATE, SEVERE, PROFOUND, UNKNOWN;

    companion object {
        /**
         * Uses the score as an index into the enum's values. A score of 2 gives MODERATE. A score
         * of 5 lands on UNKNOWN's own index, while -1 or null find nothing, so all three give
         * UNKNOWN.
         */
        fun fromScore(score: Int?): HearingGrade = score?.let { values().getOrNull(it) }?.takeIf { it != UNKNOWN } ?: UNKNOWN
    }
}

enum class MimiTestResultEarSymmetry {
    SYMMETRIC, ASYMMETRIC, UNKNOWN;

    companion object {
        /**
         * A null response and a null symmetric flag both give UNKNOWN.
         */
        fun fromResponse(response: MimiTestResultEarSymmetryResponse?): MimiTestResultEarSymmetry = when (response?.symmetric) {
            true -> SYMMETRIC
            false -> ASYMMETRIC
            null -> UNKNOWN
        }
    }
}

/** An error or warning of a test result, by its server [code]. */
data class MimiTestResultError(val code: String, val message: String? = null) {
    enum class MTResultError {
        INCOMPLETE_TEST;

        companion object {
            /**
             * Matches names while ignoring case, so "incomplete_test" gives INCOMPLETE_TEST and an
             * unknown code gives null.
             */
            fun forCode(code: String): MTResultError? = values().firstOrNull { it.name.equals(code, ignoreCase = true) }
        }
    }

    enum class PTTResultError {
        UNCALIBRATED_HEADPHONES,
        VISUALIZATION_MISSING_FREQUENCY,
        VISUALIZATION_OUT_OF_CALIBRATED_LIMITS,
        LOUD_ENVIRONMENT,
        MISSING_AUDIOGRAM,
        MISSING_CENTER_FREQUENCY;

        companion object {
            /**
             * Uses the same case-insensitive match, so "loud_environment" gives LOUD_ENVIRONMENT.
             */
            fun forCode(code: String): PTTResultError? = values().firstOrNull { it.name.equals(code, ignoreCase = true) }
        }
    }
}
