package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;

import kotlin.coroutines.Continuation;

public interface AuthenticationLoginUseCase {

    Object invoke(MimiAuthRoute.Login login, Continuation $completion);
}
