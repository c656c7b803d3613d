/*
 * Takes a group API client and use cases that fetch a group, update groups and verify a member,
 * and declares no members of its own.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient

internal class DeleteMemberFromGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
    private val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase
) : DeleteMemberFromGroupUseCase {

}
