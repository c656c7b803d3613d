/*
 * Reads the headphone's CustomEqEnable property, casts the result to Boolean, and pushes it into
 * the model's customSelected through CustomSelectedUpdate.
 */
package bd.equalizer

import bd.headphone.property.BdProperty
import bd.headphone.readCx

internal class ReadCustomEnableCoroutine(
    private val model: EqualizerFragmentModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val customEnable = model.headphone.readCx(BdProperty.CustomEqEnable) as Boolean
        model.update { CustomSelectedUpdate(customEnable)(it) }
    }
}
