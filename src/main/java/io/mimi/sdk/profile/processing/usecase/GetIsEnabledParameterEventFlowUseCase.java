package io.mimi.sdk.profile.processing.usecase;

import kotlinx.coroutines.flow.Flow;

/**
 * Use case that allows subscribing to [ProcessingParameterIsEnabled] change events emitted by
 * [ProcessingSession.getState()][ProcessingSession.StateStorage.getState].
 */
public interface GetIsEnabledParameterEventFlowUseCase {
    /**
     * Flow of enabled-parameter changes taken from the processing session state.
     */
    Flow invoke();
}
