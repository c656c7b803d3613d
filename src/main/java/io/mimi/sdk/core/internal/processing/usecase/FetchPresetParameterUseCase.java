package io.mimi.sdk.core.internal.processing.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;

import kotlin.coroutines.Continuation;

public interface FetchPresetParameterUseCase {

    /**
     * Suspending; the result may be the coroutine suspension marker.
     */
    Object invoke(Fitting fitting, Continuation $completion);
}
