package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

/**
 * Required for invoking View Personalization data load on user login and user merged login events
 * @param userRepository required to be able to access MimiUser data and observe the data changes
 * @param loadPersonalizationVisualizationUseCase required to invoke a Load Content flow in case of user login
 */
internal class LoadPersonalizationVisualizationOnUserLoginScenario(
    private val userRepository: UserRepository,
    private val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase,
) {

    /**
     * Null before the first emission; the event helpers receive it as the previous user.
     */
    private var previousUser: MimiUser? = null

    private val tag = this.getTAG()

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) {
            // A single load is triggered even if both conditions hold for the same emission.
            if (it.isUserLoginEvent(previousUser) || it.isUserMergedLoginEvent(previousUser)) {
                loadPersonalizationVisualizationUseCase.invoke(tag)
            }
            // Updated after the check, so both event helpers compare the new state with the
            // previous emission's user.
            previousUser = it.value
        }
    }
}
