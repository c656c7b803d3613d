package io.mimi.sdk.profile.processing.usecase;

import kotlinx.coroutines.flow.Flow;

/**
 * Use case that allows subscribing to [ProcessingSessionEvent] emitted by [ProcessingSession].
 */
public interface GetActiveProcessingSessionEventFlowUseCase {
    /**
     * Cold Flow of session events; nothing is collected until a subscriber collects it.
     */
    Flow invoke();
}
