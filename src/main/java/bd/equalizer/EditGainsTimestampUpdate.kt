/*
 * Reducer that sets interacting to the model clock's current instant when updateTimestamp is true,
 * or to null otherwise. The clock is read when invoke runs, not when the reducer is built.
 */
package bd.equalizer

class EditGainsTimestampUpdate(
  private val updateTimestamp: Boolean,
  private val model: EqualizerFragmentModel,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData = update.copy(
    interacting = if (updateTimestamp) {
      model.clock.instant()
    } else {
      null
    }
  )
}
