package io.mimi.sdk.core.internal.usecase;

import kotlin.coroutines.Continuation;

public interface SubmitYearOfBirthUseCase {

    /**
     * Year passed as a plain int with no range check at this level.
     */
    Object invoke(int yearOfBirth, Continuation $completion);
}
