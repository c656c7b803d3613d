/*
 * Reducer that replaces the whole style config with restoreStyle's result for the model's
 * preferences, discarding any config held in the data.
 */
package bd.equalizer

class HandleStylePreferencesUpdate(
  private val model: EqualizerFragmentModel,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData = update.copy(
    config = restoreStyle(model.preferences)
  )
}
