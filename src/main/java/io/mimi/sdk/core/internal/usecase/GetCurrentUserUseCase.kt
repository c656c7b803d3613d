/*
 * Returns the current user observable, and GetCurrentUserValueUseCaseImpl reads its state.value.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiUser

interface GetCurrentUserUseCase {
    operator fun invoke(): MimiObservable<AsyncState<MimiUser?>>
}
