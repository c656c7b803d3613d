/*
 * Logs in through the Login route, and the returned user may be null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

interface AuthenticationLoginUseCase {
    suspend operator fun invoke(loginRoute: MimiAuthRoute.Login): MimiUser?
}
