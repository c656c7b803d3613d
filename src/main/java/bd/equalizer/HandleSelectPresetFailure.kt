/*
 * Logs a failed preset selection, resets the selected preset, then re-applies the selection, with
 * each step wrapped in cxSafely.
 */
package bd.equalizer

import bd.utils.cxSafely
import bx.logging.Log

internal suspend fun EqualizerFragmentModel.handleSelectPresetFailure(e: Throwable) {
    Log.error("failed selecting preset - ignored: $e")

    cxSafely { resetSelectedPreset() }

    cxSafely { applySelectPreset() }
}
