/*
 * Rx consumer that logs each received custom EQ enable flag at verbose level.
 */
package bd.equalizer

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

object CustomEqEnableLogger : Consumer<Boolean> {
  override fun accept(value: Boolean) {
    Log.verbose("CustomEqEnable $value")
  }
}
