package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;

import kotlin.coroutines.Continuation;

public interface AuthenticationUseCase {

    /**
     * Single entry point taking any auth route; suspending.
     */
    Object invoke(MimiAuthRoute mimiAuthRoute, Continuation $completion);
}
