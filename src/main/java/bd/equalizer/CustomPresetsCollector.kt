/*
 * Flow collector that, for each emitted preset list, passes CustomPresetsUpdate to model.update,
 * so the model's stored custom presets are replaced by that list.
 */
package bd.equalizer

import kotlinx.coroutines.flow.FlowCollector

class CustomPresetsCollector(
  private val model: EqualizerFragmentModel,
) : FlowCollector<List<EqualizerPresetRepository.CustomPreset>> {
  override suspend fun emit(value: List<EqualizerPresetRepository.CustomPreset>) {
    model.update { CustomPresetsUpdate(value)(this) }
  }
}
