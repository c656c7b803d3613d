/*
 * Updates the groups; it takes no arguments and returns nothing.
 */
package io.mimi.sdk.core.internal.usecase

interface UpdateGroupsUseCase {
    suspend operator fun invoke()
}
