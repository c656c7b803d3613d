package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;

import kotlin.coroutines.Continuation;

public interface AuthenticationSignUpUseCase {

    Object invoke(MimiAuthRoute.SignUp signUp, Continuation $completion);
}
