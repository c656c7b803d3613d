/*
 * Implements UpDownPresetStore by keeping a single up/down preset DTO in a DataStore, under the
 * KEY_UPDOWN_PRESETS key name, through a PersistentField delegate.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDto
import io.mimi.sdk.core.util.PersistentField

@Keep
internal class UpDownPresetStoreImpl(store: DataStore) : UpDownPresetStore {

    @PersistentField.Key(name = KEY_UPDOWN_PRESETS)
    override var upDownPresets: UpDownPresetPersistentDto? by PersistentField(store)

    /**
     * Resets the stored preset by writing null through the delegate.
     */
    override fun clear() {
        upDownPresets = null
    }

    companion object {
        const val KEY_UPDOWN_PRESETS = "UPDOWN_PRESETS"
    }
}
