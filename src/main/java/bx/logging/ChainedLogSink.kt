package bx.logging

/**
 * Hands each line to every added sink, in the order they were added.
 */
class ChainedLogSink : LogSink {

    private val sinks = mutableListOf<LogSink>()

    @Synchronized
    fun add(sink: LogSink): ChainedLogSink = apply { sinks += sink }

    /**
     * Shares the lock with add, so each line reaches every sink before another line or a new sink
     * gets in.
     */
    @Synchronized
    override fun log(level: Log.Level, tag: String, s: String?, e: Throwable?) {
        sinks.forEach { it.log(level, tag, s, e) }
    }
}
