/*
 * Selects a preset type in the fine-tuning repository, then records that choice for analytics
 * within one suspending call.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.FineTuningPresetRepository
import io.mimi.sdk.profile.processing.PresetType
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetTypeSetUseCase

internal class SelectPresetTypeUseCaseImpl(
    private val fineTuningPresetRepository: FineTuningPresetRepository,
    private val trackProfilePresetTypeSetUseCase: TrackProfilePresetTypeSetUseCase,
) : SelectPresetTypeUseCase {
    suspend override fun invoke(type: PresetType) {
        // If selectPresetType throws, the tracking call below never runs, so analytics sees only
        // selections that returned normally.
        fineTuningPresetRepository.selectPresetType(type)
        trackProfilePresetTypeSetUseCase(type)
    }
}
