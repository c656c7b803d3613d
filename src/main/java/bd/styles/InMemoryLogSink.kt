/*
 * Keeps an in-memory tail of log output: each non-verbose call appends a header line and, when a
 * throwable is given, its summary and stack trace.
 */
package bd.styles

import bx.logging.Log
import bx.logging.LogSink
import java.io.PrintWriter
import java.io.StringWriter
import java.util.LinkedList

object InMemoryLogSink : LogSink {
	private const val maxEntries = 256
	val entries = LinkedList<String>()

	@Synchronized override fun log(level: Log.Level, tag: String, message: String?, throwable: Throwable?) {
		if (level == Log.Level.VERBOSE) return

		val throwableDetails = throwable?.let {
			StringWriter().also {
				throwable.printStackTrace(PrintWriter(it))
			}.toString()
		}

		val header = "${level.toString().take(1)} $message".trim()

		entries.add(header)
		if (null != throwable) entries += throwable.toString()
		if (null != throwableDetails) entries += throwableDetails

		// Oldest lines go first, so a throwable's lines can be split.
		while (entries.size > maxEntries) entries.removeAt(0)
	}
}
