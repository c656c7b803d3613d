/*
 * Holds a GroupRepository and has no class body.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.group.GroupRepository

internal class GetGroupFromRepositoryUseCaseImpl(
    private val groupRepository: GroupRepository
) : GetGroupFromRepositoryUseCase
