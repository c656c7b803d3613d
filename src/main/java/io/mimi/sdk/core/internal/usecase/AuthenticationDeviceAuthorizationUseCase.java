package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;

import kotlin.coroutines.Continuation;

public interface AuthenticationDeviceAuthorizationUseCase {

    Object invoke(MimiAuthRoute.DeviceAuthorization deviceAuthorization, Continuation $completion);
}
