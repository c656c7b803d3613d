/*
 * Turns the controller's user holder into a flow of user values, keeping only emissions whose
 * loading state is at rest.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.profile.utils.isAtRest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class GetUserFlowUseCaseImpl(private val userController: UserController) : GetUserFlowUseCase {

    /**
     * Filter runs before map, because the loading state is lost once only the value remains.
     */
    override fun invoke() =
        userController.mimiUser.asFlowV2()
            .filter { it.loadingState.isAtRest() }
            .map { it.value }
}
