/*
 * Logs the current user out; it takes no arguments and returns nothing.
 */
package io.mimi.sdk.core.internal.usecase

interface AuthenticationLogoutUseCase {
    suspend operator fun invoke()
}
