package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.MimiCoreException;

import kotlin.coroutines.Continuation;

public interface ApproveDeviceUseCase {

    /**
     * Suspending; declared to throw MimiCoreException.Generic to Java callers.
     */
    Object invoke(String code, Continuation $completion) throws MimiCoreException.Generic;
}
