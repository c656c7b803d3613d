package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.MimiObservable;

public interface GetUpDownPresetsStateUseCase {

    MimiObservable invoke();
}
