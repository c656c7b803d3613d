/*
 * Prints log lines to standard output, or to standard error for ERROR, with any stack trace on
 * standard error.
 */
package bx.logging

class SystemOutLogSink : LogSink {

    @Synchronized
    override fun log(level: Log.Level, tag: String, s: String?, e: Throwable?) {
        var out = System.out
        out.flush()

        if (level == Log.Level.ERROR) {
            out = System.err
        }

        out.println(String.format("%s [%s] %s", level.tag, tag, s))
        e?.printStackTrace(System.err)
        out.flush()
    }
}
