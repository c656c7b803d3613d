/*
 * Source of the active group and the group list, the same two observables that GroupController
 * exposes.
 */
package io.mimi.sdk.core.internal.group

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.group.MimiGroup

interface GroupRepository {
    val activeGroup: MimiObservable<MimiGroup?>
    val mimiGroups: MimiObservable<AsyncState<List<MimiGroup>>>
}
