package io.mimi.sdk.core.internal.user.usecase;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style entry point: the result comes back through the Continuation, and no checked
 * exception is declared here.
 */
public interface LoadUserAccountPortalUrlUseCase {
    Object invoke(Continuation continuation);
}
