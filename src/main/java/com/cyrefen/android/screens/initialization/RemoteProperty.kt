package com.cyrefen.android.screens.initialization

/**
 * Represents a value that is read from or written to a remote device
 */
data class RemoteProperty<T>(
    val value: T? = null,
    val error: Throwable? = null,
    val reading: Boolean = false,
    val writing: Boolean = false
) {
    /**
     * Each setter returns a modified copy and leaves the receiver unchanged, so chained calls like
     * reading(false).value(v) build a new state.
     */
    fun value(value: T?) = copy(value = value)
    fun error(error: Throwable?) = copy(error = error)
    fun reading(reading: Boolean) = copy(reading = reading)
    fun writing(writing: Boolean) = copy(writing = writing)
}
