package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface ResetPasswordUseCase {

    Object invoke(String email, Continuation $completion);
}
