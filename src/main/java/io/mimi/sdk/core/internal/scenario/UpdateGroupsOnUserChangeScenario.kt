/*
 * Keeps the current user's own entries in every cached group in step with the user record. apply
 * registers an observer on the user state. Each time that state is Done with a non-null user, it
 * rewrites the whole group list. In every group, the member whose id matches the user is updated
 * in both the active and inactive member lists.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember
import io.mimi.sdk.core.util.TAG

internal class UpdateGroupsOnUserChangeScenario(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {

    suspend fun apply() {
        userRepository.mimiUser.observe(TAG) { mimiUserState ->
            // Once the user is loaded, mirror its nickname and year of birth into every group membership
            if (mimiUserState.value != null && mimiUserState.loadingState == LoadingState.Done)
                groupRepository.mimiGroups.update { updateValue ->
                    updateValue { groupState ->
                        groupState.copy(value = groupState.value.map { mimiGroup ->
                            mimiGroup.updateMimiUserInGroup(mimiUserState.value)
                        })
                    }
                }
        }
    }

    private fun MimiGroup.updateMimiUserInGroup(mimiUser: MimiUser): MimiGroup = copy(
        members = members.updateMimiUserInGroupMemberList(mimiUser),
        inactiveMembers = inactiveMembers.updateMimiUserInGroupMemberList(mimiUser)
    )

    private fun List<MimiGroupMember>.updateMimiUserInGroupMemberList(mimiUser: MimiUser): List<MimiGroupMember> {
        // Only the first member with the user's id is rewritten, so any later duplicate entry
        // keeps its old name and year of birth.
        val indexToUpdate = indexOfFirst { member -> member.id == mimiUser.id }
        // A group the user is not in gets this same list instance back unchanged, though the group
        // itself is still copied.
        if (indexToUpdate < 0) return this
        return toMutableList().apply {
            this[indexToUpdate] = this[indexToUpdate].copy(name = mimiUser.nickname, yearOfBirth = mimiUser.yearOfBirth)
        }
    }

}
