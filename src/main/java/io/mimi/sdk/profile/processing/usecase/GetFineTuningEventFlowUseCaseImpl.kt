package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.DataEvent
import io.mimi.sdk.profile.processing.FineTuningPresetRepository
import io.mimi.sdk.profile.processing.PresetType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetFineTuningEventFlowUseCaseImpl constructor(
    private val fineTuningPresetRepository: FineTuningPresetRepository
) : GetFineTuningEventFlowUseCase {

    /**
     * Operator function that invokes the use case to observe fine-tuning settings.
     * Emits a [DataEvent] indicating the availability of presets and the selected preset type.
     *
     * @return [Flow] of [DataEvent] representing the observed fine-tuning settings.
     */
    override operator fun invoke(): Flow<DataEvent> =
        fineTuningPresetRepository.fineTuningSettings.map {
            // Emitted for every settings change, even when only availability differs; a missing
            // selection is reported as RECOMMENDED, so collectors never see a null preset type.
            DataEvent.FineTuningPresetSettingsChanged(
                availability = it.availability,
                selection = it.selectedPresetType ?: PresetType.RECOMMENDED
            )
        }
}
