/*
 * Reads the headphone's Equalizer property as an EqualizerState, then updates the model through
 * EqStateUpdate so that presetSelected matches the preset the device reports.
 */
package bd.equalizer

import bd.headphone.property.BdProperty
import bd.headphone.property.EqualizerState
import bd.headphone.readCx

internal class ReadEqStateCoroutine(
    private val model: EqualizerFragmentModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val eqState = model.headphone.readCx(BdProperty.Equalizer) as EqualizerState
        model.update { EqStateUpdate(eqState)(it) }
    }
}
