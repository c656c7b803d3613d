/*
 * Holds the user repository and an account-portal base URL string, and declares no members of its
 * own.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.user.UserRepository

internal class GetUserAccountPortalUrlUseCaseImpl(
    private val userRepository: UserRepository,
    private val accountPortalBaseUrl: String
) : GetUserAccountPortalUrlUseCase {

}
