/*
 * Switches fragment data to a preset. It records that preset as selected, clears customSelected,
 * and fills customGains from gains() of the possibly null preset.
 */
package bd.equalizer

import bd.equalizer.data.gains
import bd.headphone.property.EqualizerPreset

internal class OnSelectPresetUpdate(
    private val preset: EqualizerPreset?,
) : (EqualizerFragmentData) -> EqualizerFragmentData {

    override fun invoke(update: EqualizerFragmentData) = update.copy(
        customGains = preset.gains(),
        customSelected = false,
        presetSelected = preset,
    )
}
