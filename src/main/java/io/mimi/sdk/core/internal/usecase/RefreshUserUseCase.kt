/*
 * Refreshes the current user; it takes no arguments and returns nothing.
 */
package io.mimi.sdk.core.internal.usecase

interface RefreshUserUseCase {
    suspend operator fun invoke()
}
