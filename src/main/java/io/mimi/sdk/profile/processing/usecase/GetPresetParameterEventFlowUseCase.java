package io.mimi.sdk.profile.processing.usecase;

import kotlinx.coroutines.flow.Flow;

/**
 * Use case that allows subscribing to [ProcessingParameterPreset] change events emitted by
 * [ProcessingSession.getState()][ProcessingSession.StateStorage.getState].
 */
public interface GetPresetParameterEventFlowUseCase {
    /**
     * Flow of preset parameter changes taken from the processing session state.
     */
    Flow invoke();
}
