/*
 * Submits a hearing test and returns the server's response for it.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse

interface SubmitTestForResultUseCase {
    suspend operator fun invoke(test: HearingTest): MimiSubmitHearingTestResponse
}
