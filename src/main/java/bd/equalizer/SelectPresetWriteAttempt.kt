/*
 * Makes one write attempt: it converts the preset to an EqualizerState inside with(model) and
 * writes it to the Equalizer property. The preset must be non-null, or !! throws.
 */
package bd.equalizer

import bd.headphone.property.BdProperty
import bd.headphone.property.EqualizerPreset
import bd.headphone.writeCx

internal class SelectPresetWriteAttempt(
    private val model: EqualizerFragmentModel,
    private val preset: EqualizerPreset?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.headphone.writeCx(BdProperty.Equalizer, with(model) { preset!!.asEqualizerState() })
    }
}
