package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.tests.HearingTest;

import kotlin.coroutines.Continuation;

public interface SubmitTestForResultUseCase {

    Object invoke(HearingTest hearingTest, Continuation $completion);
}
