/*
 * Resets group state after logout: apply observes the current user and, once it is null with
 * loading done, clears the active group and replaces the group list with an empty one.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.getTAG

internal class ClearGroupsOnUserLogoutScenario(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {
    private val tag = getTAG()

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) {
            // A null user whose loading state is not Done leaves the groups untouched.
            if (value == null && loadingState == LoadingState.Done) {
                // empty active group
                groupRepository.activeGroup.update(tag) { it { null } }
                // empty mimi groups
                groupRepository.mimiGroups.update(tag) { it { AsyncState(value = listOf()) } }
            }
        }
    }
}
