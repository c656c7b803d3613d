/*
 * Exception for a missing component; wrapping one in another builds a chain of type names and
 * reuses the inner error's stack trace, trimmed of library and platform frames.
 */
package bx.sting

class ComponentNotFound : IllegalStateException {
    internal constructor(type: Any) : super(type.toString())

    internal constructor(type: Any, error: ComponentNotFound) : super(combined(type, error)) {
        stackTrace = error.filteredStackTrace()
    }

    private fun filteredStackTrace(): Array<StackTraceElement> {
        val source = stackTrace

        val filtered = mutableListOf<StackTraceElement>()
        for (elem in source) {
            // Drops frames from the platform, the JDK and this library, matched on each frame's
            // printed form.
            if (!"""^(android|bx\.sting|com\.android|dalvik|java)\..*$""".toRegex().matches(elem.toString())) {
                filtered += elem
            }
        }

        val trim = mutableListOf<StackTraceElement>()
        // State 0 skips frames until the first whose text contains a dollar sign; every later
        // frame is kept.
        var state = 0
        for (elem in filtered) {
            if (state != 0) {
                trim += elem
            } else if (elem.toString().contains("$")) {
                trim += elem
                state = 1
            }
        }
        return trim.toTypedArray()
    }
}

/**
 * The outer type first, then the chain that the nested error names.
 */
private fun combined(type: Any, error: ComponentNotFound): String = "$type -> ${error.message}"
