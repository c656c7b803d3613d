package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiAuthRoute

/**
 * The result is Any? for every route, so its type per route is not checked.
 */
interface AuthenticationUseCase {
    /** Single entry point taking any auth route. */
    suspend operator fun invoke(route: MimiAuthRoute): Any?
}
