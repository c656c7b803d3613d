/*
 * Signs up through the SignUp route, and the returned user may be null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

interface AuthenticationSignUpUseCase {
    suspend operator fun invoke(route: MimiAuthRoute.SignUp): MimiUser?
}
