/*
 * Logs a failed custom-gain write and otherwise swallows it.
 */
package bd.equalizer

import bx.logging.Log

internal suspend fun handleWriteCustomGainsFailure(e: Throwable) {
    Log.error("failed writing custom gains - ignored: $e")
}
