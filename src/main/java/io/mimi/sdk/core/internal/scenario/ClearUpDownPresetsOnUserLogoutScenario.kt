/*
 * Clears the up/down presets whenever the observed user settles to no user. apply registers an
 * observer on UserRepository's mimiUser and, for each qualifying emission, replaces the presets
 * state with a null-valued AsyncState under this scenario's tag.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.common.isAtRest
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG
import kotlinx.coroutines.InternalCoroutinesApi

internal class ClearUpDownPresetsOnUserLogoutScenario(
    private val userRepository: UserRepository,
    private val upDownPresetRepository: UpDownPresetRepository
) {
    private val tag = TAG

    @InternalCoroutinesApi
    suspend fun apply() {
        userRepository.mimiUser.observe(object : MimiObserver<Any?> {
            override fun toString() = tag

            override suspend fun emit(value: Any?) {
                val state = value as AsyncState<MimiUser?>

                if (state.value == null && state.isAtRest()) {
                    // Only the value is given here, so the loading state is whatever AsyncState
                    // defaults to.
                    upDownPresetRepository.upDownPresets.update(tag) { setState ->
                        setState { AsyncState(value = null) }
                    }
                }
            }
        })
    }
}
