/*
 * Wraps one SharedPreferences file: reads return the stored value or a boolean with a default, and
 * each write picks the typed put from the value's runtime class and applies it at once.
 */
package bx.system

import android.content.SharedPreferences

/**
 * Typed access to one SharedPreferences file; a value is stored under the type it is set with.
 */
class Preferences(private val preferences: SharedPreferences) {

    /**
     * Reads the whole stored map, so the value comes back in the type it was stored with, or null
     * when absent.
     */
    fun get(key: String): Any? = preferences.all[key]

    fun get(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    /**
     * Null removes the key; any type but the five listed throws before the edit is applied, so
     * nothing is written.
     */
    operator fun set(key: String, value: Any?) {
        preferences.edit().apply {
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("unsupported preference type for $key: ${value::class.java}")
            }
        }.apply()
    }

    fun remove(key: String) = preferences.edit().remove(key).apply()
}

/**
 * The cast is unchecked: a wrong T fails only where the caller uses the value.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Preferences.get(key: String): T? = get(key) as T?
