/*
 * Holds a group API client, a groups-update use case and a group mapper, and declares no members
 * of its own.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.mapper.response.MimiGroupMapper

internal class CreateGroupUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
    private val mimiGroupMapper: MimiGroupMapper
) : CreateGroupUseCase {

}
