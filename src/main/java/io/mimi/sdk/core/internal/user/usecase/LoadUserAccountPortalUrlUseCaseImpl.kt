/*
 * Asks the remote config client for its config on each call and returns the account portal URL
 * from its features section.
 */
package io.mimi.sdk.core.internal.user.usecase

import io.mimi.sdk.core.api.config.RemoteConfigApiClient

internal class LoadUserAccountPortalUrlUseCaseImpl(
    private val remoteConfigApiClient: RemoteConfigApiClient,
) : LoadUserAccountPortalUrlUseCase {

    override suspend operator fun invoke(): String =
        remoteConfigApiClient.fetchRemoteConfig().features.accountPortal.url
}
