package io.mimi.sdk.core.internal.user.usecase;

import io.mimi.sdk.core.MimiCoreException;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style entry point: the Continuation receives the result, and a failure surfaces as
 * MimiCoreException.Generic.
 */
public interface LoadUserAccountPortalAndroidUriUseCase {
    Object invoke(Continuation continuation) throws MimiCoreException.Generic;
}
