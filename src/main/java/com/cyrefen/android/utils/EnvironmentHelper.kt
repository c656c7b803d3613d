/*
 * Tracks, in private SharedPreferences, the last version string recorded for this component and
 * compares it with the version compiled in. A caller can check mimiResetRecommended and then store
 * currentMimiVersion through lastMimiVersion.
 */
package com.cyrefen.android.utils

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class EnvironmentHelper @Inject constructor(context: Context) {
    private val preferences: SharedPreferences

    val currentMimiVersion = "0.9.10"

    /**
     * Setting null removes the stored key, so a later read returns null again.
     */
    var lastMimiVersion: String?
    get() = preferences.getString(LAST_MIMI_VERSION, null)

    set(value) {
        val editor = preferences.edit()
        if (value != null){
            editor.putString(LAST_MIMI_VERSION, value).apply()
        } else {
            editor.remove(LAST_MIMI_VERSION)
        }
        editor.apply()
    }

    /**
     * True when nothing is stored or the stored string differs; with "0.9.9" stored and "0.9.10"
     * current it returns true.
     */
    val mimiResetRecommended: Boolean
        get() = lastMimiVersion == null || lastMimiVersion != currentMimiVersion

    val mimiDevMode: Boolean
        get() {
            return false
        }

    init {
        preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }

    fun resetMimi(){
    }

    companion object {

        private val TAG = EnvironmentHelper::class.java.simpleName
        private const val FILENAME = "app_start_flags"
        private const val LAST_MIMI_VERSION = "LAST_MIMI_VERSION"
    }
}
