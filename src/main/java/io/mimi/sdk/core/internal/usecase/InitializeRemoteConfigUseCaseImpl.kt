/*
 * Starts the remote configuration load in a coroutine launched via launchHandled on the given
 * scope. invoke returns without waiting, and the loaded value is discarded.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.launchHandled
import kotlinx.coroutines.CoroutineScope

internal class InitializeRemoteConfigUseCaseImpl(
    private val loadAndPersistRemoteConfigUseCase: LoadAndPersistRemoteConfigUseCase
) : InitializeRemoteConfigUseCase {

    override fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.launchHandled {
            loadAndPersistRemoteConfigUseCase()
        }
    }
}
