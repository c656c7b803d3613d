/*
 * Requests a password reset for the given email, which may be null, through the auth API client.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient

internal class ResetPasswordUseCaseImpl(
    private val apiClient: AuthApiClient,
) : ResetPasswordUseCase {
    override suspend operator fun invoke(email: String?) {
        apiClient.resetPassword(email)
    }
}
