package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption

/** Interrupts the processing session, if there is one; yields null otherwise. The tag must match Restore's. */
internal class DisableMimiProcessingUseCaseImpl(private val processingSession: ProcessingSession?) : DisableMimiProcessingUseCase {
    /**
     * With no session nothing is interrupted, so callers must handle null rather than a failure
     * result.
     */
    override suspend fun invoke() = processingSession?.interrupt(ProcessingSessionInterruption("testflowStopMimification"))
}
