/*
 * Exposes the current user and tokens as MimiObservables seeded from AuthStore. Each registers a
 * doOnChange callback that writes the new value back to the store.
 */
package io.mimi.sdk.core.internal.user

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.Tokens

internal class UserRepositoryImpl(
    private val authStore: AuthStore,
) : UserRepository {
    /**
     * Lazy, so authStore.userProfile is first read on first access. updateStore persists only
     * state.value.
     */
    override val mimiUser: MimiObservable<AsyncState<MimiUser?>> by lazy {
        val state = AsyncState(authStore.userProfile)
        val observable = MimiObservable(state, "mimiUser")

        observable.doOnChange { arg -> updateStore(arg) }
    }

    /**
     * Created eagerly, unlike mimiUser, so authStore.tokens is read when the repository is built.
     */
    override var userTokens: MimiObservable<Tokens?> = run {
        MimiObservable(authStore.tokens, "userTokens")
            .doOnChange { authStore.tokens = it }
    }
        private set

    private fun updateStore(state: AsyncState<MimiUser?>) {
        authStore.userProfile = state.value
    }
}
