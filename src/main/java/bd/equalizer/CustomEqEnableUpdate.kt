/*
 * Returns a copy of the fragment data with customSelected replaced by the given flag.
 */
package bd.equalizer

object CustomEqEnableUpdate : (EqualizerFragmentData, Boolean) -> EqualizerFragmentData {
  override fun invoke(data: EqualizerFragmentData, state: Boolean): EqualizerFragmentData = data.copy(
    customSelected = state
  )
}
