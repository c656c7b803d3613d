/*
 * Completes device authorization for the given route and returns a non-null user.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

interface AuthenticationDeviceAuthorizationUseCase {
    suspend operator fun invoke(authorization: MimiAuthRoute.DeviceAuthorization): MimiUser
}
