package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

public interface GetPttTestResultIfLatestUseCase {
    /**
     * Flow of PTT results, given only when PTT is the latest test.
     */
    Flow invoke();
}
