package bd.utils

import bx.logging.Log

/**
 * Runs [block], logging when it starts and ends under [label]; a failure is logged and thrown on.
 */
inline fun <T> loggedHere(label: String, block: () -> T): T {
    Log.verbose { "$label: start" }
    return try {
        block().also { Log.verbose { "$label: done" } }
    } catch (e: Throwable) {
        // Cancellation is logged here as well, then rethrown unchanged.
        Log.verbose { "$label: failed: $e" }
        throw e
    }
}
