/*
 * Immutable UI state for one feature, holding its value, error, support and loading flags, with
 * copy-based setters for each field.
 */
package com.cyrefen.android.screens.headphone

data class FeatureState<T>(
    val value: T? = null,
    val error: Throwable? = null,
    val supported: Boolean = false,
    val loading: Boolean = false
) {
    fun value(value: T?) = copy(value = value)
    fun error(error: Throwable?) = copy(error = error)
    fun supported(supported: Boolean) = copy(supported = supported)
    fun loading(loading: Boolean) = copy(loading = loading)
}
