/*
 * Chooses which up/down preset to apply. Each fetch loads the up/down preset set for the fitting
 * and compares it with the caller's current preset. That preset is kept if its payload matches one
 * in the set; otherwise the default payload is wrapped as a new preset.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationUpDownPresetUseCase
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.util.Log

internal class UpDownMimiPresetParameterDataSource(
    private val fitting: Fitting,
    private val loadPersonalizationUpDownPresetUseCase: LoadPersonalizationUpDownPresetUseCase
) : MimiPresetParameterDataSource {

    private val log by Log

    /**
     * The use case is invoked on every fetch, before any comparison with the current preset.
     */
    override suspend fun fetch(preset: PersonalizationPreset?): PersonalizationPreset? =
        applicablePreset(preset = loadPersonalizationUpDownPresetUseCase(fitting), currentPreset = preset)

    /**
     * Evaluates the preset compared to a [currentPreset].
     * Returns:
     * - If the default preset payload is missing, the [currentPreset],
     * - The same preset ([currentPreset]) if its payload is a known preset value,
     * - Otherwise the default preset.
     */
    private fun applicablePreset(preset: UpDownPreset, currentPreset: PersonalizationPreset?) = when {
        // This case is checked first, so a set without a default payload never replaces the
        // caller's preset, and a null current preset then gives null.
        preset.presets.default?.payload == null -> {
            log.w("Unexpected missing default updown preset payload: using current preset")
            currentPreset
        }
        // The first branch has ruled out a null default payload, so it is read here without null
        // handling.
        currentPreset == null -> preset.presets.default.payload.toPersonalizationPreset()
        // For example, a current payload equal to the up payload is kept, while one matching none
        // of down, default and up is replaced by default.
        !preset.contains(currentPreset) -> preset.presets.default.payload.toPersonalizationPreset()
        else -> currentPreset
    }

    /**
     * Only payloads are compared, never hashes.
     */
    private fun UpDownPreset.contains(currentPreset: PersonalizationPreset) =
        presets.down?.payload == currentPreset.payload
            || presets.default?.payload == currentPreset.payload
            || presets.up?.payload == currentPreset.payload
}
