package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface AuthenticationLogoutUseCase {

    Object invoke(Continuation $completion);
}
