package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface LoadLatestTestResultsUseCase {

    Object invoke(Continuation $completion);
}
