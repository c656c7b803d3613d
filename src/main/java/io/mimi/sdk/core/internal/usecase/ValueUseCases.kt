/*
 * Synchronous one-shot reads of the current user and the active group, built on the observable use
 * cases, plus the contract for clearing core data.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.group.MimiGroup

/** Forgets the stored tokens, profile and API base URL. */
interface ClearCoreDataUseCase {
    operator fun invoke()
}

interface GetCurrentUserValueUseCase {
    operator fun invoke(): MimiUser?
}

internal class GetCurrentUserValueUseCaseImpl(private val getCurrentUserUseCase: GetCurrentUserUseCase) : GetCurrentUserValueUseCase {
    /**
     * Reads the snapshot at call time, because a non-suspend call cannot wait for a load to
     * finish.
     */
    override fun invoke(): MimiUser? = getCurrentUserUseCase().state.value
}

interface GetActiveGroupValueUseCase {
    operator fun invoke(): MimiGroup?
}

internal class GetActiveGroupValueUseCaseImpl(private val getActiveGroupUseCase: GetActiveGroupUseCase) : GetActiveGroupValueUseCase {
    /**
     * There is no AsyncState here, so the observable's state is itself the group.
     */
    override fun invoke(): MimiGroup? = getActiveGroupUseCase().state
}
