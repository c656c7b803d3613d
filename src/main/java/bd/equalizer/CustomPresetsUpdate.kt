/*
 * Reducer that replaces the whole customPreset list with the list given at construction; an empty
 * list clears it.
 */
package bd.equalizer

class CustomPresetsUpdate(
  private val presets: List<EqualizerPresetRepository.CustomPreset>,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData = update.copy(
    customPreset = presets
  )
}
