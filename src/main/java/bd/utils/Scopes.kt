package bd.utils

import bx.logging.Log
import bx.system.Cx
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A scope running on its own thread named [name], one coroutine step at a time. A failing job is
 * logged and neither crashes the app nor cancels the other jobs.
 */
fun SafeSingleScope(name: String): CoroutineScope {
    // A daemon thread never keeps the process alive; the single thread runs one job step at a
    // time, in dispatch order.
    val dispatcher = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
        .asCoroutineDispatcher()
    // SupervisorJob keeps one failed child from cancelling the others; the handler receives what a
    // launched child throws.
    return CoroutineScope(SupervisorJob() + dispatcher + CoroutineName(name) + logFailures(name))
}

/**
 * A supervisor scope on the IO dispatcher: a failing job is logged and does not cancel the others.
 */
fun SuperIoScope(name: String): CoroutineScope =
    CoroutineScope(SupervisorJob() + Cx.IO + CoroutineName(name) + logFailures(name))

private fun logFailures(name: String) = CoroutineExceptionHandler { _, e ->
    Log.error(e, "$name: uncaught failure: $e")
}
