package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;

import kotlin.coroutines.Continuation;

public interface LoadPersonalizationUpDownPresetUseCase {

    Object invoke(Fitting fitting, Continuation $completion);
}
