/*
 * Declares stores for auth tokens and profile, and for up/down presets, each with a clear. It also
 * holds the remote configuration, persisted as JSON through PersistentField.
 */
package io.mimi.sdk.core.securestore

import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDto
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.util.PersistentField

internal interface AuthStore {
    var tokens: Tokens?
    var userProfile: MimiUser?
    fun clear()
}

interface UpDownPresetStore {
    var upDownPresets: UpDownPresetPersistentDto?
    fun clear()
}

internal class RemoteConfigStore(store: DataStore) {
    /**
     * The annotation fixes the stored key, so renaming the property still reads data saved before
     * the rename.
     */
    @PersistentField.Key(name = "REMOTE_CONFIG")
    var remoteConfig: MimiRemoteConfiguration? by PersistentField(store)
}
