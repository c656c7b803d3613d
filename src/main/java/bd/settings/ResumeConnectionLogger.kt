/*
 * Logs both the resumed and the connected flag of each incoming pair at info level.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

private object ResumeConnectionLogger : Consumer<Pair<Boolean, Boolean>> {
    override fun accept(data: Pair<Boolean, Boolean>) {
        val (resumed, connected) = data
        Log.info("resumed? $resumed connected? $connected")
    }
}
