/*
 * Implements SubmitNicknameUseCase using a users API client, the user repository and a log tag.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.getTAG

internal class SubmitNicknameUseCaseImpl(
    private val apiClient: UsersApiClient,
    private val repository: UserRepository,
) : SubmitNicknameUseCase {
    private val tag = getTAG()
}
