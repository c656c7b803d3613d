/*
 * Keeps the user's group list and active group in a DataStore through delegated persistent
 * properties, each bound to its own annotated key name; clear resets both.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.util.PersistentField
import io.mimi.sdk.core.util.PersistentListField

@Keep
internal class GroupStore(store: DataStore, moshi: Moshi) {

    /**
     * The list delegate takes the element class explicitly because a List type does not carry its
     * element type at runtime.
     */
    @PersistentListField.Key(name = KEY_GROUPS)
    internal var groups: List<MimiGroup>? by PersistentListField(store, moshi, MimiGroup::class.java)

    @PersistentField.Key(name = KEY_ACTIVE_GROUP)
    internal var activeGroup: MimiGroup? by PersistentField(store)

    internal fun clear() {
        groups = null
        activeGroup = null
    }

    companion object {
        const val KEY_GROUPS = "GROUPS"
        const val KEY_ACTIVE_GROUP = "ACTIVE_GROUP"
    }
}
