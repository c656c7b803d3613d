package bd.utils

/**
 * One reading of a value: the [value], or the [error] that kept it from being read.
 */
data class State<out T>(
    val value: T? = null,
    val error: Throwable? = null
) {
    /**
     * Wraps a plain value as State(value) with no error.
     */
    constructor(data: T) : this(value = data)
}
