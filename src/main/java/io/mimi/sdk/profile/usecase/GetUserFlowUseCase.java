package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

/**
 * Use case that provides Flow of User-related system events.
 */
public interface GetUserFlowUseCase {
    /**
     * Flow of user-related system events.
     */
    Flow invoke();
}
