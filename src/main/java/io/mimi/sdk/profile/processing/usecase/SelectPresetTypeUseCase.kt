/*
 * Suspending setter for the chosen PresetType; it returns no result to the caller.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.PresetType

interface SelectPresetTypeUseCase {
    suspend operator fun invoke(type: PresetType)
}
