/*
 * Watches the repository's user state and loads the latest test results whenever an emission is a
 * login or merged login compared with the user seen in the previous emission.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

@Suppress("FunctionNaming")
internal class LoadLatestTestResultsOnUserLoginScenario(
    private val userRepository: UserRepository,
    private val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
) {

    /**
     * Starts null and holds the user from the last emission; both login checks receive it.
     */
    private var previousUser: MimiUser? = null

    suspend fun apply() {
        userRepository.mimiUser.observe(getTAG()) { newState ->
            if (newState.isUserLoginEvent(previousUser) || newState.isUserMergedLoginEvent(previousUser)) {
                loadLatestTestResultsUseCase()
            }
            previousUser = newState.value
        }
    }

}
