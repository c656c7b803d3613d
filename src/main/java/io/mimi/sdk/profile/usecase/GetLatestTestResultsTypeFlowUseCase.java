package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

public interface GetLatestTestResultsTypeFlowUseCase {
    /**
     * Flow of the type of the most recent test results.
     */
    Flow invoke();
}
