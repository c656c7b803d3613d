/*
 * Renames presets in a list: every element equal to changed gets the new name, and the rest pass
 * through unchanged. Matching uses equality, so equal duplicates are all renamed.
 */
package bd.equalizer

internal class OnRenameUpdate(
    private val changed: EqualizerPresetRepository.CustomPreset,
    private val name: String,
) : (List<EqualizerPresetRepository.CustomPreset>) -> List<EqualizerPresetRepository.CustomPreset> {
    override fun invoke(presets: List<EqualizerPresetRepository.CustomPreset>) = presets.map { preset ->
        when (preset) {
            changed -> preset.copy(name = name)
            else -> preset
        }
    }
}
