/*
 * Returns the group repository's mimiGroups observable, an AsyncState over a list of groups, by
 * reading the property on each call, with no filtering here.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.group.GroupRepository

internal class GetGroupsUseCaseImpl(
    private val groupRepository: GroupRepository
) : GetGroupsUseCase {

    override fun invoke(): MimiObservable<AsyncState<List<MimiGroup>>> {
        return groupRepository.mimiGroups
    }
}
