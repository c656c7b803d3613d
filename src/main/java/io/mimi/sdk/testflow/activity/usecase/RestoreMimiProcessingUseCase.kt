/*
 * Undoes Disable's interruption while suspending; yields null if there is no processing session.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult

internal interface RestoreMimiProcessingUseCase {
    suspend operator fun invoke(): InterruptionRequestResult?
}
