/*
 * Contract for starting the remote configuration load within a caller-supplied coroutine scope.
 */
package io.mimi.sdk.core.internal.usecase

import kotlinx.coroutines.CoroutineScope

internal interface InitializeRemoteConfigUseCase {
    operator fun invoke(coroutineScope: CoroutineScope)
}
