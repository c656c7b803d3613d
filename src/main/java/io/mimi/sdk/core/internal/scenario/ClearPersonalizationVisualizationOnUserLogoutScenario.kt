/*
 * Resets the personalization visualization to an empty, Done state whenever the observed user
 * settles to no user. apply registers an observer on UserRepository's mimiUser, and each emission
 * is cast and checked before the visualization is updated under this scenario's tag.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.common.isAtRest
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG
import kotlinx.coroutines.InternalCoroutinesApi

internal class ClearPersonalizationVisualizationOnUserLogoutScenario internal constructor(
    private val userRepository: UserRepository,
    private val personalizationRepository: PersonalizationRepository
) {
    private val tag = TAG

    @InternalCoroutinesApi
    suspend fun apply() {
        userRepository.mimiUser.observe(object : MimiObserver<Any?> {
            override fun toString() = tag

            override suspend fun emit(value: Any?) {
                val state = value as AsyncState<MimiUser?>

                // Both checks are needed: a null user that is still loading must not clear the
                // visualization, so only a null user at rest counts as a logout.
                if (state.value == null && state.isAtRest()) {
                    personalizationRepository.visualization.update(tag) { setState ->
                        setState { AsyncState(value = null, loadingState = LoadingState.Done) }
                    }
                }
            }
        })
    }
}
