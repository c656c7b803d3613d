/*
 * Holds a GroupRepository and declares no members of its own.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository

internal class DeactivateGroupUseCaseImpl(
    private val groupRepository: GroupRepository
) : DeactivateGroupUseCase {

}
