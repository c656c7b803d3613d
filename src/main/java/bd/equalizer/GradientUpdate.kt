/*
 * Reducer that swaps in a new gradient inside the nested style config through two copies, keeping
 * editMode, path and the other fields.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqGradient

class GradientUpdate(
  private val gradient: CustomEqGradient,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData {
    return update.copy(config = update.config.copy(gradient = gradient))
  }
}
