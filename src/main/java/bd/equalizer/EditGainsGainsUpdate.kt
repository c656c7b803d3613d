/*
 * Reducer that replaces drawGains with the given list and keeps editBand only while interacting is
 * true; for example, interacting=false turns editBand 3 into null.
 */
package bd.equalizer

class EditGainsGainsUpdate(
  private val interacting: Boolean,
  private val gains: List<Int>,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData = update.copy(
    editBand = if (interacting) update.editBand else null,
    drawGains = gains,
  )
}
