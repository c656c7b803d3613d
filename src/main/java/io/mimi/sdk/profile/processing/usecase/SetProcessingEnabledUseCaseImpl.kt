/*
 * Turns processing on or off through the active session's isEnabled parameter. The change is
 * reported to analytics only when applying it returns Success.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetEnabledUseCase

internal class SetProcessingEnabledUseCaseImpl(
    private val processingController: ProcessingController,
    private val trackProcessingSetEnabledUseCase: TrackProcessingSetEnabledUseCase,
) : SetProcessingEnabledUseCase {
    suspend override fun invoke(isEnabled: Boolean) {
        // With no active session, or a session without an isEnabled parameter, the call returns
        // quietly and nothing is tracked.
        val processingSession = processingController.activeSession.state ?: return
        val isEnabledState = processingSession.isEnabled ?: return
        val result = isEnabledState.apply(isEnabled)
        // Any result other than Success skips tracking, so analytics records only applied changes.
        if (result == ProcessingParameterResult.Success) {
            trackProcessingSetEnabledUseCase(isEnabled)
        }
    }
}
