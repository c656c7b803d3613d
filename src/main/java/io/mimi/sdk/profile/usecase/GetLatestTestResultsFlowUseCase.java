package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

public interface GetLatestTestResultsFlowUseCase {
    /**
     * Flow that emits the latest test results each time they change.
     */
    Flow invoke();
}
