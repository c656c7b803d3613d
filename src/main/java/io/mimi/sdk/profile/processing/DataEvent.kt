/*
 * Lists the processing events as a sealed hierarchy: a session becoming active or inactive,
 * changes to the preset, intensity and enabled parameter states, and changes to fine-tuning preset
 * availability and selection.
 */
package io.mimi.sdk.profile.processing

import io.mimi.sdk.core.controller.processing.ProcessingSession

internal sealed class DataEvent {
    /**
     * An object, because deactivation carries no data.
     */
    object SessionDeactivated : DataEvent()
    data class SessionActivated(val session: ProcessingSession) : DataEvent()

    data class PresetParameterChanged(val state: ParameterState) : DataEvent()
    data class IntensityParameterChanged(val state: ParameterState) : DataEvent()
    data class IsEnabledParameterChanged(val state: ParameterState) : DataEvent()
    data class FineTuningPresetSettingsChanged(
        val availability: PresetAvailability,
        val selection: PresetType
    ) : DataEvent()
}
