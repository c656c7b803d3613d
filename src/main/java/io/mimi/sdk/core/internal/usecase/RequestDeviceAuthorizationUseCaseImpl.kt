/*
 * Implements RequestDeviceAuthorizationUseCase on top of an auth API client.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient

internal class RequestDeviceAuthorizationUseCaseImpl(
    private val apiClient: AuthApiClient,
) : RequestDeviceAuthorizationUseCase
