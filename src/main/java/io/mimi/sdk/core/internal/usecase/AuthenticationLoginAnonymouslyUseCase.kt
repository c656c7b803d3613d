/*
 * Logs in with an existing anonymous id and returns nothing.
 */
package io.mimi.sdk.core.internal.usecase

interface AuthenticationLoginAnonymouslyUseCase {
    suspend operator fun invoke(anonymousId: String)
}
