package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface UpdateGroupsUseCase {

    Object invoke(Continuation $completion);
}
