/*
 * Copies the preset from a device EqualizerState into presetSelected and leaves every other field
 * of the fragment data unchanged.
 */
package bd.equalizer

import bd.headphone.property.EqualizerState

internal class EqStateUpdate(
    private val eqState: EqualizerState,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
    override fun invoke(update: EqualizerFragmentData) = update.copy(presetSelected = eqState.preset)
}
