/*
 * Logs a fixed start message for the initial data flow and ignores the disposable it receives.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

private object InitDataFlowStartLogger : Consumer<Disposable> {
    override fun accept(ignored: Disposable) {
        Log.info("initDataFlow")
    }
}
