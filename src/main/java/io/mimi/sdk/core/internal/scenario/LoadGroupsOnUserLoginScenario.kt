/*
 * Watches the repository's user state and runs the group update whenever an emission is a login or
 * merged login compared with the user from the previous emission.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

@Suppress("FunctionNaming")
internal class LoadGroupsOnUserLoginScenario(
    private val userRepository: UserRepository,
    private val updateGroupsUseCase: UpdateGroupsUseCase,
) {

    var previousUser: MimiUser? = null

    suspend fun apply() {
        userRepository.mimiUser.observe(getTAG()) { newState ->
            if (newState.isUserLoginEvent(previousUser) || newState.isUserMergedLoginEvent(previousUser)) {
                updateGroupsUseCase()
            }
            // Stored after every emission, whether or not the update ran, so the next check
            // compares against this user.
            previousUser = newState.value
        }
    }

}
