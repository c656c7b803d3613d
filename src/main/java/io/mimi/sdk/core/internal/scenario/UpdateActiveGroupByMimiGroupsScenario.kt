package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.util.getTAG

/**
 * Keeps the active group in sync with the latest list of groups by replacing it with the group of the same id
 */
internal class UpdateActiveGroupByMimiGroupsScenario(
    private val groupRepository: GroupRepository,
) {

    suspend fun apply() {
        groupRepository.mimiGroups.observe(this.getTAG()) { state ->
            groupRepository.activeGroup.update { transform ->
                transform {
                    // A null active group stays null. An active group whose id is missing from the
                    // list, or a null list, becomes null.
                    it?.run { state.value?.firstOrNull { group -> group.id == it.id } }
                }
            }
        }
    }
}
