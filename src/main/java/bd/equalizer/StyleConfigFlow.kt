/*
 * Flow that maps fragment data to its style config. Each collect call collects the source once,
 * wrapping the downstream collector in StyleConfigCollector. Repeated configs are passed on, not
 * filtered.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqGainsStyle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StyleConfigFlow(
  private val source: Flow<EqualizerFragmentData>,
) : Flow<CustomEqGainsStyle> {
  override suspend fun collect(collector: FlowCollector<CustomEqGainsStyle>) {
    source.collect(StyleConfigCollector(collector))
  }
}
