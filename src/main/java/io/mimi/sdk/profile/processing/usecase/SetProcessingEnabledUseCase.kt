/*
 * Suspending on/off switch for processing; callers get no result back.
 */
package io.mimi.sdk.profile.processing.usecase

interface SetProcessingEnabledUseCase {
    suspend operator fun invoke(isEnabled: Boolean)
}
