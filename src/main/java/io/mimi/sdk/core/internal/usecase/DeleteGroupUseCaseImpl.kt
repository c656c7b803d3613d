/*
 * Takes a group API client, the group repository and use cases that deactivate a group and update
 * groups, and declares no members of its own.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.internal.group.GroupRepository

internal class DeleteGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val repository: GroupRepository,
    private val deactivateGroupUseCase: DeactivateGroupUseCase,
    private val updateGroupsUseCase: UpdateGroupsUseCase
) : DeleteGroupUseCase {

}
