/*
 * Suspending trigger for fetching up/down presets; it yields no value to callers.
 */
package io.mimi.sdk.profile.processing.usecase

interface FetchUpDownPresetsUseCase {
    suspend operator fun invoke()
}
