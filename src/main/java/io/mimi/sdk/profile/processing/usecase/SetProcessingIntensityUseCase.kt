/*
 * Suspending intensity setter taking an integer value together with a PresetType.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.PresetType

interface SetProcessingIntensityUseCase {
    suspend operator fun invoke(value: Int, type: PresetType)
}
