/*
 * Keeps one preset ID string in a private SharedPreferences file, so all callers share a single
 * stored value. Saving null writes an empty string, and loading returns null only when no value
 * was ever saved.
 */
package com.cyrefen.android.mimi.repository

import android.content.Context
import javax.inject.Inject

class SingleSoundProfileToPreferencesStore @Inject constructor(private val mContext: Context) {

    companion object {
        val TAG = SingleSoundProfileToPreferencesStore::class.java.simpleName

        private const val PREFERENCES_FILENAME = "soundprofile_settings.prefs"
        private const val KEY_PERSISTENT_SAVED_PRESET_ID = "preset_id"
    }

    fun savePresetId(presetId: String?): Boolean {
        val settings = mContext.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
        val editor = settings.edit()

        if(presetId != null) {
            editor.putString(KEY_PERSISTENT_SAVED_PRESET_ID, presetId)
        }else{
            // A cleared ID is stored as an empty string, so loadPresetId returns an empty string
            // after deletePresetId, not null.
            editor.putString(KEY_PERSISTENT_SAVED_PRESET_ID, "")
        }

        // commit writes synchronously, and the repository turns its boolean result into completion
        // or error.
        return editor.commit()
    }

    fun loadPresetId(): String? {
        val settings = mContext.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
        return settings.getString(KEY_PERSISTENT_SAVED_PRESET_ID, null);
    }

    fun deletePresetId(): Boolean {
        return savePresetId(null)
    }
}
