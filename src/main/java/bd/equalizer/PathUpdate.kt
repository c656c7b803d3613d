/*
 * Reducer that replaces only the path inside the nested style config, leaving the rest of the
 * config and the data unchanged.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqPath

class PathUpdate(
  private val path: CustomEqPath,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData {
    return update.copy(config = update.config.copy(path = path))
  }
}
