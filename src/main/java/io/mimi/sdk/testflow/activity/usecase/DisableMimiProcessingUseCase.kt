/*
 * Interrupts processing while suspending; yields null if there is no processing session.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult

internal interface DisableMimiProcessingUseCase {
    suspend operator fun invoke(): InterruptionRequestResult?
}
