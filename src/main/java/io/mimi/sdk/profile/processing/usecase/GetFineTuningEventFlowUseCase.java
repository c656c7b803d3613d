package io.mimi.sdk.profile.processing.usecase;

import kotlinx.coroutines.flow.Flow;

/**
 * Use case that allows subscribing to the changes of the Fine Tuning settings.
 */
public interface GetFineTuningEventFlowUseCase {
    /**
     * Flow emitting a value each time the fine tuning settings change.
     */
    Flow invoke();
}
