/*
 * Reducer that copies both the gains and the meta from the custom EQ data into the fragment data,
 * leaving every other field unchanged.
 */
package bd.equalizer

import bd.headphone.property.CustomEqData

object CustomEqGainsUpdate : (EqualizerFragmentData, CustomEqData) -> EqualizerFragmentData {
  override fun invoke(data: EqualizerFragmentData, state: CustomEqData): EqualizerFragmentData = data.copy(
    customGains = state.gains,
    customMeta = state.meta
  )
}
