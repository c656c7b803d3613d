package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * Response data holding the test results specific to the provided [ear].
 */
sealed interface MimiTestResultDataResponse {
    /**
     * Which ear these results belong to.
     */
    val ear: MimiTestResults.EarType

    /**
     * Nullable, so a result can carry no grade, for example alongside a non-null error.
     */
    val hearingGrade: Int?

    /**
     * Returns the list of warnings that have been flagged due to data inconsistencies or artifacts of the testing
     * experience. May be empty
     */
    val warnings: List<MimiTestResultError>?

    /**
     * Returns null if there were no errors.
     */
    val error: MimiTestResultError?
}
