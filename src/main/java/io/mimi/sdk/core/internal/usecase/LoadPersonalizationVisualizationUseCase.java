package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface LoadPersonalizationVisualizationUseCase {

    Object invoke(String value, Continuation $completion);
}
