/*
 * Replaces the config of fragment data with the captured CustomEqGainsStyle and keeps every other
 * field.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqGainsStyle

internal class OnResetUpdate(
    private val config: CustomEqGainsStyle,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
    override fun invoke(update: EqualizerFragmentData) = update.copy(config = config)
}
