package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption

/** Resolves the interruption Disable made, if there is a session; yields null otherwise. */
internal class RestoreMimiProcessingUseCaseImpl(private val processingSession: ProcessingSession?) : RestoreMimiProcessingUseCase {
    /**
     * Nothing here checks that Disable ran first; the resolve goes to the session either way.
     */
    override suspend fun invoke() = processingSession?.resolve(ProcessingSessionInterruption("testflowStopMimification"))
}
