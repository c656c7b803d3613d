/*
 * Stores string values by key in one private SharedPreferences file. Setting null deletes the key
 * instead of storing a null.
 */
package io.mimi.sdk.core.securestore

import android.content.Context
import android.content.SharedPreferences
import io.mimi.sdk.core.change

/** The SDK's key-value store: JSON strings in the SharedPreferences file [FILE_NAME]. */
class DataStore private constructor(private val prefs: SharedPreferences) {
    operator fun get(key: String): String? = prefs.getString(key, null)

    /**
     * Removing on null keeps get's result consistent: a deleted key reads back as null, the same
     * as a key that was never written.
     */
    operator fun set(key: String, value: String?) = prefs.change {
        if (value == null) remove(key) else putString(key, value)
    }

    companion object {
        const val FILE_NAME = "io.mimi.sdk.core.datastore"

        /**
         * Each call builds a new wrapper over the same named file, so a value written through one
         * instance is read by the others.
         */
        fun instance(context: Context) = DataStore(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
    }
}
