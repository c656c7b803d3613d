/*
 * Makes one attempt to write false to the headphone's CustomEqEnable property;
 * SelectPresetCoroutine repeats it under autoRetry.
 */
package bd.equalizer

import bd.headphone.property.BdProperty
import bd.headphone.writeCx

internal class ResetCustomEnableAttempt(
    private val model: EqualizerFragmentModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.headphone.writeCx(BdProperty.CustomEqEnable, false)
    }
}
