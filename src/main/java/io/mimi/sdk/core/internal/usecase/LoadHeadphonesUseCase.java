package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.headphones.Headphone;

import kotlin.coroutines.Continuation;

public interface LoadHeadphonesUseCase {

    Object invoke(Headphone.ConnectionType connectionType, Continuation $completion);
}
