/*
 * Sends a device approval string to the auth API only after checking that the stored user is
 * authorized; otherwise it throws MimiCoreException.Generic and makes no request.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.internal.user.UserRepository

internal class ApproveDeviceUseCaseImpl(
    private val apiClient: AuthApiClient,
    private val repository: UserRepository,
) : ApproveDeviceUseCase {
    override suspend operator fun invoke(approval: String) {
        if (!repository.mimiUser.isUserAuthorized()) {
            throw MimiCoreException.Generic("No active authentication session")
        }

        apiClient.deviceApproval(
            data = approval,
        )
    }
}
