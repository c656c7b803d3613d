/*
 * Starts a password reset for an email, which may be null.
 */
package io.mimi.sdk.core.internal.usecase

interface ResetPasswordUseCase {
    suspend operator fun invoke(email: String?)
}
