package app

import bx.logging.Log
import bx.logging.LogSink
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Info and above go to the crash reports' log; errors with a throwable are recorded as non-fatal. */
object AppCrashlyticsLogSink : LogSink {
    override fun log(level: Log.Level, tag: String, s: String?, e: Throwable?) {
        // Compares by the Level enum's declaration order.
        if (level < Log.Level.INFO) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        // A throwable alone logs no line; only ERROR records it.
        s?.let { crashlytics.log("${level.tag}/$tag $it") }
        if (level == Log.Level.ERROR && e != null) crashlytics.recordException(e)
    }
}
