/*
 * Sends each received throwable to the error method of the log given to the constructor.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

private class FactoryResetErrorConsumer1(
    private val log: Log
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        log.error(it)
    }
}
