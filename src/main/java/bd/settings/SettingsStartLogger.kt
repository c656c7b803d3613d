/*
 * Logs a fixed message marking the start of settings observation and ignores the disposable it
 * receives.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

private object SettingsStartLogger : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        Log.info("observeSettings")
    }
}
