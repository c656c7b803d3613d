package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface RefreshUserUseCase {

    Object invoke(Continuation $completion);
}
