package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface AuthenticationAnonymousUseCase {

    Object invoke(Continuation $completion);
}
