/*
 * Collector that writes each emitted style config to the model's preferences through storeStyle,
 * with one call per emission.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqGainsStyle

import kotlinx.coroutines.flow.FlowCollector

class StylePreferencesStoreCollector(
  private val model: EqualizerFragmentModel,
) : FlowCollector<CustomEqGainsStyle> {
  override suspend fun emit(value: CustomEqGainsStyle) {
    model.preferences.storeStyle(value)
  }
}
