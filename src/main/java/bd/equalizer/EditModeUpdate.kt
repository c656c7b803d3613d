/*
 * Reducer that replaces only editMode inside the nested style config, copying config so its other
 * fields stay unchanged.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqEditMode

class EditModeUpdate(
  private val mode: CustomEqEditMode,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData {
    return update.copy(config = update.config.copy(editMode = mode))
  }
}
