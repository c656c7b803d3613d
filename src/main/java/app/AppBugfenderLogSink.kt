/*
 * Forwards app log lines to Bugfender once init has added this sink to the chained log sink;
 * isEnabled only reads the flag, so callers decide whether to call init.
 */
package app

import android.content.Context
import bx.logging.ChainedLogSink
import bx.logging.Log
import bx.logging.LogSink
import com.bugfender.sdk.Bugfender

/** Remote logging, on while the "global" preference [ENABLED] is set. */
object AppBugfenderLogSink : LogSink {
    const val ENABLED = "AppBugfenderLogSink.enabled"

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("global", Context.MODE_PRIVATE).getBoolean(ENABLED, false)

    fun init(context: Context) {
        Bugfender.init(context, "BUGFENDER_APP_KEY", BuildConfig.DEV_LOG)
        (Log.sink as ChainedLogSink).add(this)
    }

    override fun log(level: Log.Level, tag: String, s: String?, e: Throwable?) {
        // Message and throwable are joined by a space with nulls dropped, so with both null the
        // text is empty.
        val text = listOfNotNull(s, e?.toString()).joinToString(" ")
        when (level) {
            Log.Level.ERROR -> Bugfender.e(tag, text)
            Log.Level.WARN -> Bugfender.w(tag, text)
            else -> Bugfender.d(tag, text)
        }
    }
}
