/*
 * Contract for a suspending load of the remote configuration that yields the resulting value.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

internal interface LoadAndPersistRemoteConfigUseCase {
    suspend operator fun invoke(): MimiRemoteConfiguration
}
