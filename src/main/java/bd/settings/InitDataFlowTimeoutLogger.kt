/*
 * Logs a fixed loading-timeout warning and ignores the timer value it receives.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

internal object InitDataFlowTimeoutLogger : Consumer<Long> {
    override fun accept(ignored: Long) {
        Log.warn("timeout loading")
    }
}
