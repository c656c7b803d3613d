package io.mimi.sdk.core.internal.user;

import io.mimi.sdk.core.common.MimiObservable;

/**
 * Source of the signed-in user and of that user's tokens, each handed out as a MimiObservable to
 * subscribe to rather than as a value read once.
 */
public interface UserRepository {
    MimiObservable getMimiUser();

    MimiObservable getUserTokens();
}
