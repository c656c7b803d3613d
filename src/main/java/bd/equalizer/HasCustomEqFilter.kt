/*
 * Rx function that reports whether the property set contains CustomEqEnable; an empty set gives
 * false.
 */
package bd.equalizer

import bd.headphone.property.BdProperty

import io.reactivex.rxjava3.functions.Function

object HasCustomEqFilter : Function<Set<BdProperty>, Boolean> {
  override fun apply(properties: Set<BdProperty>): Boolean {
    return properties.contains(BdProperty.CustomEqEnable)
  }
}
