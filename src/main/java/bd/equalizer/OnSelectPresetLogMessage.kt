/*
 * Lazily builds a log line naming the selected preset, which may be null.
 */
package bd.equalizer

import bd.headphone.property.EqualizerPreset

internal class OnSelectPresetLogMessage(private val preset: EqualizerPreset?) : () -> String {
    override fun invoke() = "onSelectPreset $preset"
}
