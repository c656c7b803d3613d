package bx.logging

/**
 * Writes to logcat, each level at the logcat priority of the same name; DEV goes out as DEBUG.
 */
class AndroidLogSink : LogSink {

    override fun log(level: Log.Level, tag: String, s: String?, e: Throwable?) {
        val priority = when (level) {
            Log.Level.VERBOSE -> android.util.Log.VERBOSE
            Log.Level.DEV -> android.util.Log.DEBUG
            Log.Level.INFO -> android.util.Log.INFO
            Log.Level.WARN -> android.util.Log.WARN
            // Log never passes NONE to a sink, but the when must cover every level.
            Log.Level.ERROR, Log.Level.NONE -> android.util.Log.ERROR
        }
        // A null message prints as the text null.
        val text = if (e == null) s.toString() else "$s\n${android.util.Log.getStackTraceString(e)}"
        android.util.Log.println(priority, tag, text)
    }
}
