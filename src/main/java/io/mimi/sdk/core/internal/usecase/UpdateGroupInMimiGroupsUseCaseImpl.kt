/*
 * Implements UpdateGroupInMimiGroupsUseCase with a GroupRepository; the class body declares no
 * members.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository

internal class UpdateGroupInMimiGroupsUseCaseImpl(
    private val groupRepository: GroupRepository
) : UpdateGroupInMimiGroupsUseCase {
}
