package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface AuthenticationLoginAnonymouslyUseCase {

    Object invoke(String value, Continuation $completion);
}
