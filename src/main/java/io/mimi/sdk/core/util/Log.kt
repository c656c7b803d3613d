/*
 * Logger over android.util.Log whose tags start with "Mimi/". Verbose and debug output depend on
 * the global isEnabled switch, while info, warning and error always print. As a delegate, `by Log`
 * or an untagged `Log()` names the tag after the owning class's simple name.
 */
package io.mimi.sdk.core.util

import kotlin.reflect.KProperty

/** The SDK's logger; use `by Log` (tag = owner class) or `Log("tag")`. Verbose and debug only when [isEnabled]. */
class Log(private val tag: String? = null) {
    /**
     * An untagged logger writes under "Mimi/MimiCore".
     */
    private val name get() = "Mimi/" + (tag ?: "MimiCore")

    fun v(message: String, throwable: Throwable? = null) {
        if (isEnabled) android.util.Log.v(name, message, throwable)
    }

    fun d(message: String, throwable: Throwable? = null) {
        if (isEnabled) android.util.Log.d(name, message, throwable)
    }

    fun i(message: String, throwable: Throwable? = null) = android.util.Log.i(name, message, throwable).let { }
    fun w(message: String, throwable: Throwable? = null) = android.util.Log.w(name, message, throwable).let { }
    fun e(message: String, throwable: Throwable? = null) = android.util.Log.e(name, message, throwable).let { }

    /**
     * An untagged instance builds a fresh owner-named Log on every read of the delegated property.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Log = tag?.let { this } ?: forOwner(thisRef)

    companion object {
        @JvmStatic
        var isEnabled = false

        operator fun getValue(thisRef: Any?, property: KProperty<*>): Log = forOwner(thisRef)

        // A null owner, as for a top-level property, gives Log(null) and so the "Mimi/MimiCore"
        // tag.
        private fun forOwner(owner: Any?) = Log(owner?.javaClass?.simpleName)
    }
}

object MimiLog {
    val log = Log("MimiCore")
}

/** A lazy value that logs its creation. */
fun <T> lazyLogged(initializer: () -> T): Lazy<T> = lazy {
    // The value may be null; its hash code is then 0. The line prints only while logging is
    // enabled.
    initializer().also { MimiLog.log.d("Instance created: ${it?.javaClass?.simpleName} (tag=${it.hashCode()})") }
}
