/*
 * Refreshes the stored group list from the group API by handing repository.mimiGroups an
 * AsyncUpdate through applyToAndIgnoreException. Fetched groups are mapped to MimiGroup and merged
 * with the local list by updateGroups.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.util.getTAG

internal class UpdateGroupsUseCaseImpl(
    private val apiClient: GroupApiClient,
    private val repository: GroupRepository,
    private val mimiGroupMapper: MimiGroupMapper,
) : UpdateGroupsUseCase {
    val tag: String = getTAG()

    override suspend operator fun invoke() {
        repository.mimiGroups.applyToAndIgnoreException {
            // dataSource yields the fetched, mapped groups, and update receives the current local
            // list and the fetched list, in that order as named here.
            AsyncUpdate(
                dataSource = {
                    apiClient.getGroups().map(mimiGroupMapper::invoke)
                },
                update = { localGroups, remoteGroups ->
                    updateGroups(localGroups, remoteGroups)
                },
                tag = tag,
            )
        }
    }

    // Keeps only those locally known inactive members that are still members of the remote group.
    private fun updateGroups(localGroups: List<MimiGroup>, remoteGroups: List<MimiGroup>): List<MimiGroup> =
        remoteGroups.map { remoteItem ->
            val found = localGroups.firstOrNull { it.id == remoteItem.id }
            // Every field comes from the remote group except inactiveMembers, which comes from the
            // local copy. A remote group with no local match gets an empty list. Example: local
            // inactive ids [1, 2] and remote member ids [2, 3] give inactive [2].
            remoteItem.copy(
                inactiveMembers = found?.inactiveMembers
                    ?.filter { inactive -> remoteItem.members.map { it.id }.contains(inactive.id) }
                    .orEmpty()
            )
        }
}
