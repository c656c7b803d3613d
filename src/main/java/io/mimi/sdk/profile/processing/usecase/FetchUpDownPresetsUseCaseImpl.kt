package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.FineTuningPresetRepository
import io.mimi.sdk.profile.processing.PresetAvailability
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetsFetchUseCase

/**
 * Fetch up and down presets use case implementation.
 */
internal class FetchUpDownPresetsUseCaseImpl(
    private val fineTuningPresetRepository: FineTuningPresetRepository,
    private val trackProfilePresetsFetchUseCase: TrackProfilePresetsFetchUseCase
) : FetchUpDownPresetsUseCase {

    /**
     * Called to fetch up and down presets and track the resulting [PresetAvailability].
     */
    override suspend fun invoke() {
        // Tracking runs only after fetchPresets returns, so a fetch that throws is never tracked
        // and the exception reaches the caller unchanged.
        fineTuningPresetRepository.fetchPresets().also { availability ->
            trackProfilePresetsFetchUseCase(availability)
        }
    }
}
