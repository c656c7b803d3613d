/*
 * Exposes the group repository's active group by returning the repository's own activeGroup
 * observable, whose value may be null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.group.GroupRepository

internal class GetActiveGroupUseCaseImpl(
    private val groupRepository: GroupRepository
) : GetActiveGroupUseCase {

    override fun invoke(): MimiObservable<MimiGroup?> {
        return groupRepository.activeGroup
    }
}
