/*
 * Implements AddAliasMemberToGroupUseCase, holding a group API client, a GroupRepository, an
 * UpdateGroupsUseCase and a member mapper, all supplied by the caller with no defaults.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.mapper.response.MimiGroupMemberMapper

internal class AddAliasMemberToGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val repository: GroupRepository,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
    private val mimiGroupMemberMapper: MimiGroupMemberMapper,
) : AddAliasMemberToGroupUseCase {
}
