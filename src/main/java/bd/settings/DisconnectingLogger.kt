/*
 * Logs the disconnect message at info level when handed a subscription's Disposable, as in
 * doOnSubscribe.
 */
package bd.settings

import bx.logging.Log
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal object DisconnectingLogger : Consumer<Disposable> {
   override fun accept(t: Disposable) = Log.info(DisconnectingMessage)
}
