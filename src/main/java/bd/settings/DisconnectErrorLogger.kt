/*
 * Logs a failed headphone unselect as an error and otherwise swallows it.
 */
package bd.settings

import bx.logging.Log
import io.reactivex.rxjava3.functions.Consumer

internal object DisconnectErrorLogger : Consumer<Throwable> {
   override fun accept(t: Throwable) = Log.error("unselectHeadphone failed - ignored: $t")
}
