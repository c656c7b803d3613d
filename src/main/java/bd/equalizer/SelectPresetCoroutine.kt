/*
 * Selects a preset on the headphone. It logs the preset, then writes it as the Equalizer state
 * under autoRetry. After that it reads CustomEqEnable and, if that flag is on, writes false under
 * autoRetry.
 */
package bd.equalizer

import bd.headphone.property.BdProperty
import bd.headphone.property.EqualizerPreset
import bd.headphone.readCx
import bd.utils.autoRetry

import bx.logging.Log

internal class SelectPresetCoroutine(val preset: EqualizerPreset?) : suspend (EqualizerFragmentModel) -> Unit {

    override suspend fun invoke(model: EqualizerFragmentModel) {
        Log.verbose(SelectPresetLogMessage(preset))
        autoRetry { SelectPresetWriteAttempt(model, preset)() }
        // Comparing with true also skips the reset when the read returns null or a non-Boolean
        // value.
        if (model.headphone.readCx(BdProperty.CustomEqEnable) == true) {
            autoRetry { ResetCustomEnableAttempt(model)() }
        }
    }
}
