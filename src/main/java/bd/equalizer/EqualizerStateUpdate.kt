/*
 * Reducer that maps an equalizer state into fragment data: allowed becomes preset, and the state's
 * preset becomes presetSelected.
 */
package bd.equalizer

import bd.headphone.property.EqualizerState

object EqualizerStateUpdate : (EqualizerFragmentData, EqualizerState) -> EqualizerFragmentData {
  override fun invoke(data: EqualizerFragmentData, state: EqualizerState): EqualizerFragmentData = data.copy(
    preset = state.allowed,
    presetSelected = state.preset
  )
}
