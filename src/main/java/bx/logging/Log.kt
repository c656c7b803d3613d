package bx.logging

/**
 * The one logger of the app. Lines below [level] are dropped; lines at or above [traceLevel] carry
 * the place that logged them. Every line goes to [sink].
 */
object Log {

    /**
     * Declaration order is severity order, which the comparisons in log rely on; NONE must stay
     * last.
     */
    enum class Level(val tag: String) {
        VERBOSE("V"), DEV("D"), INFO("I"), WARN("W"), ERROR("E"), NONE("-")
    }

    @Volatile
    var sink: LogSink = SystemOutLogSink()

    @Volatile
    var tag: String = "bx"

    @Volatile
    var level: Level = Level.VERBOSE

    /**
     * NONE by default, so no line carries its caller; setting WARN would trace warnings and errors
     * only.
     */
    @Volatile
    var traceLevel: Level = Level.NONE

    /**
     * Reports to tracking: a sink that forwards errors (crash reporting) receives it like any other
     * error line.
     */
    fun trackedError(message: () -> Any?) = log(Level.ERROR, null, message)

    fun error(message: Any?) = log(Level.ERROR, null) { message }

    /**
     * Without a message, the error's own toString is logged.
     */
    fun error(e: Throwable, message: String? = null) = log(Level.ERROR, e) { message ?: e.toString() }

    fun error(e: Throwable? = null, message: () -> Any?) = log(Level.ERROR, e, message)

    fun warn(message: Any?) = log(Level.WARN, null) { message }

    fun warn(message: () -> Any?) = log(Level.WARN, null, message)

    fun info(message: Any?) = log(Level.INFO, null) { message }

    fun info(message: () -> Any?) = log(Level.INFO, null, message)

    fun dev(message: Any?) = log(Level.DEV, null) { message }

    fun dev(message: () -> Any?) = log(Level.DEV, null, message)

    fun verbose(message: Any?) = log(Level.VERBOSE, null) { message }

    fun verbose(message: () -> Any?) = log(Level.VERBOSE, null, message)

    /**
     * Logs an error when the calling thread is not the one named.
     */
    fun verifyThread(name: String) {
        val current = Thread.currentThread().name
        // Logs rather than throws, so the call goes on after the wrong thread is reported.
        if (current != name) error(IllegalStateException("expected thread $name, running on $current"))
    }

    private fun log(level: Level, e: Throwable?, message: () -> Any?) {
        // Returns before building the message, so a dropped line never runs its lambda.
        if (level == Level.NONE || level < this.level) return
        val text = message()?.toString()
        // caller() builds a Throwable for its stack trace, which every traced line pays for.
        sink.log(level, tag, if (level >= traceLevel) "$text ${caller()}" else text, e)
    }

    /**
     * The first stack frame outside this object, as "(File.kt:line)".
     */
    private fun caller(): String = Throwable().stackTrace
        .firstOrNull { it.className != Log::class.java.name && !it.className.startsWith("${Log::class.java.name}$") }
        ?.let { "(${it.fileName}:${it.lineNumber})" } ?: ""
}

/**
 * True when [error] or one of its causes is a [T].
 */
inline fun <reified T : Throwable> isOrHasCause(error: Throwable?): Boolean =
    generateSequence(error) { it.cause.takeIf { cause -> cause !== it } }.any { it is T }
