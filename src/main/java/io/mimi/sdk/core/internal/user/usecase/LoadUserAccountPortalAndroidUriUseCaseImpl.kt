/*
 * Builds the account portal Uri: the URL use case supplies the base address, then the current
 * access token from the user repository is appended as the "token" query parameter.
 */
package io.mimi.sdk.core.internal.user.usecase

import android.net.Uri
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.internal.user.UserRepository

internal class LoadUserAccountPortalAndroidUriUseCaseImpl(
    private val loadUserAccountPortalUrlUseCase: LoadUserAccountPortalUrlUseCase,
    private val userRepository: UserRepository,
) : LoadUserAccountPortalAndroidUriUseCase {

    override suspend operator fun invoke(): Uri =
        loadUserAccountPortalUrlUseCase()
            .loadUrlOrThrowException()

    /**
     * A null token state or a null access token throws MimiCoreException.Generic instead of
     * returning the bare URL.
     */
    private fun String.loadUrlOrThrowException(): Uri =
        userRepository.userTokens.state
            ?.let { it.accessToken }
            ?.let { Uri.parse(this).buildUpon().appendQueryParameter("token", it).build() }
            ?: throw MimiCoreException.Generic("No access token was found")
}
