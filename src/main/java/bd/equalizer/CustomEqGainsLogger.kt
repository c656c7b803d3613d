/*
 * Rx consumer that logs only the gains of each received custom EQ data value at verbose level.
 */
package bd.equalizer

import bd.headphone.property.CustomEqData

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

object CustomEqGainsLogger : Consumer<CustomEqData> {
  override fun accept(it: CustomEqData) {
    Log.verbose("CustomEqGains ${it.gains}")
  }
}
