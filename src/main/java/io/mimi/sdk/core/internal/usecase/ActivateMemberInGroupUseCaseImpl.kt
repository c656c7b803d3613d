/*
 * Implements ActivateMemberInGroupUseCase from three collaborating use cases. The two that need
 * storage default to implementations built on the same GroupRepository, and the member check
 * defaults to one that needs none, so callers can replace any of them.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository

internal class ActivateMemberInGroupUseCaseImpl(
    private val repository: GroupRepository,
    private val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase =
        GetGroupFromRepositoryUseCaseImpl(repository),
    private val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase =
        VerifyMemberInGroupUseCaseImpl(),
    private val updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase =
        UpdateGroupInMimiGroupsUseCaseImpl(repository),
) : ActivateMemberInGroupUseCase {
}
