/*
 * Runs anonymous authentication and returns an untyped result.
 */
package io.mimi.sdk.core.internal.usecase

interface AuthenticationAnonymousUseCase {
    suspend operator fun invoke(): Any?
}
