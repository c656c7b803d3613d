/*
 * Reducer that sets editBand to the band index fixed at construction and leaves every other field
 * unchanged.
 */
package bd.equalizer

class EditGainsBandUpdate(
  private val band: Int,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
  override operator fun invoke(update: EqualizerFragmentData): EqualizerFragmentData = update.copy(
    editBand = band
  )
}
