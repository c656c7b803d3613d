/*
 * Receives each log line that Log lets through, with its level, tag, text and optional error.
 */
package bx.logging

interface LogSink {

    fun log(level: Log.Level, tag: String, s: String?, e: Throwable?)
}
