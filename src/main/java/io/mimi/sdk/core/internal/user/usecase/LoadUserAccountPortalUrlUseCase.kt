/*
 * Loads the account portal address as a plain string.
 */
package io.mimi.sdk.core.internal.user.usecase

interface LoadUserAccountPortalUrlUseCase {
    suspend operator fun invoke(): String
}
