package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface LoadMimiTestConfigurationsUseCase {

    /**
     * Suspending; the Function1 argument is a callback taking one value.
     */
    Object invoke(MimiHeadphoneIdentifier mimiHeadphoneIdentifier, Function1 function1, Continuation $completion);
}
