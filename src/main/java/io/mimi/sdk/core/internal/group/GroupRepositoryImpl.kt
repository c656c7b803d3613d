/*
 * Backs group state with GroupStore. Each observable is created lazily from the stored value, and
 * its doOnChange callback assigns every new value back to the store.
 */
package io.mimi.sdk.core.internal.group

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.securestore.GroupStore

internal class GroupRepositoryImpl(
    internal val groupStore: GroupStore
) : GroupRepository {

    override val activeGroup by lazy {
        MimiObservable(groupStore.activeGroup, "activeGroup")
            .doOnChange { groupStore.activeGroup = it }
    }

    override val mimiGroups by lazy {
        // A null stored list starts the observable as an empty list.
        MimiObservable(AsyncState(groupStore.groups ?: emptyList()), "mimiGroups")
            .doOnChange { groupStore.groups = it.value }
    }
}
