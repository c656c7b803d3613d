/*
 * Implements AuthStore by keeping the tokens and the user profile in a DataStore through
 * PersistentField delegates, each under its own annotated key name.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.PersistentField

@Keep
internal class PersistentAuthStore(store: DataStore) : AuthStore {

    @PersistentField.Key(name = KEY_TOKENS)
    override var tokens: Tokens? by PersistentField(store)

    @PersistentField.Key(name = KEY_PROFILE)
    override var userProfile: MimiUser? by PersistentField(store)

    /**
     * Writes null to both fields through their delegates.
     */
    override fun clear() {
        tokens = null
        userProfile = null
    }

    companion object {
        const val KEY_TOKENS = "TOKENS"
        const val KEY_PROFILE = "PROFILE"
    }
}
