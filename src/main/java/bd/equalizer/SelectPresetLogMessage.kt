/*
 * Lazily builds a log line naming the preset being written.
 */
package bd.equalizer

import bd.headphone.property.EqualizerPreset

internal class SelectPresetLogMessage(
    private val preset: EqualizerPreset?,
) : () -> String {
    override fun invoke() = "selectPreset $preset"
}
