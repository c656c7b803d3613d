/*
 * Implements ActivateGroupUseCase, keeping the GroupRepository it is constructed with.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository

internal class ActivateGroupUseCaseImpl(
    private val groupRepository: GroupRepository,
) : ActivateGroupUseCase {
}
