/*
 * Logs a fixed connection-timeout warning and ignores the timer value it receives.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

internal object ConnectionTimeoutLogger : Consumer<Long> {
    override fun accept(ignored: Long) {
        Log.warn("timeout connected")
    }
}
