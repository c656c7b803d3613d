/*
 * Collector adapter that forwards only the style config of each fragment data value to the wrapped
 * collector, suspending while that collector handles it.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqGainsStyle

import kotlinx.coroutines.flow.FlowCollector

class StyleConfigCollector(
  private val collector: FlowCollector<CustomEqGainsStyle>,
) : FlowCollector<EqualizerFragmentData> {
  override suspend fun emit(value: EqualizerFragmentData) {
    collector.emit(value.config)
  }
}
