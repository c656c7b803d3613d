/*
 * Contract for obtaining the remote configuration as an observable async state rather than a
 * single loaded value.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

interface GetCurrentRemoteConfigUseCase {
    operator fun invoke(): MimiObservable<AsyncState<MimiRemoteConfiguration>>
}
