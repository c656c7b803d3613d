package com.cyrefen.android.bluetooth.repository

import android.content.Context
import android.content.SharedPreferences

import com.cyrefen.android.bluetooth.data.headphone.Headphone

import javax.inject.Inject

/**
 * Stores the data of the headphone in a persistent way [SharedPreferences].
 * The point of this repository is to store **the last** connected headphone.
 */
class LegacyLastConnectedHeadphoneToPreferencesStore @Inject constructor(private val mContext: Context) {

    @Suppress("unused")
    companion object {
        /**
         * These keys live in their own preferences file, separate from the metadata store.
         */
        private const val KEY_PERSISTENT_SAVED_HEADPHONE_NAME = "headphone_name"
        private const val KEY_PERSISTENT_SAVED_HEADPHONE_MAC_ADDRESS = "headphone_mac_address"

        val TAG = LegacyLastConnectedHeadphoneToPreferencesStore::class.java.simpleName
        private const val PREFERENCES_FILENAME = "headphone_settings.prefs"
    }

    /**
     * Deletes the saved headphone
     */
    fun deleteHeadphone(): Boolean = saveHeadphone(null)

    /**
     * Save the specified [Headphone] instance to persistent storage.
     *
     * @param selectedDevice the headphone to save
     */
    fun saveHeadphone(selectedDevice: Headphone?): Boolean =
            mContext.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
                    .edit()
                    .apply {
                        // Both keys are always written together, so name and address cannot come
                        // from different headphones.
                        when {
                            selectedDevice != null -> {
                                putString(KEY_PERSISTENT_SAVED_HEADPHONE_NAME, selectedDevice.name)
                                putString(KEY_PERSISTENT_SAVED_HEADPHONE_MAC_ADDRESS, selectedDevice.address)
                            }
                            else -> {
                                // Deleting writes empty strings instead of removing the keys;
                                // loadHeadphone treats an empty value the same as a missing one.
                                putString(KEY_PERSISTENT_SAVED_HEADPHONE_NAME, "")
                                putString(KEY_PERSISTENT_SAVED_HEADPHONE_MAC_ADDRESS, "")
                            }
                        }
                    }.commit()

    /**
     * Try to load the saved headphone.
     * If no headphone is saved it returns null
     */
    fun loadHeadphone(): Headphone? {
        // Empty strings are not filtered here, which is why the check below uses isNullOrEmpty.
        val name = getStringNotEmpty(KEY_PERSISTENT_SAVED_HEADPHONE_NAME)
        val address = getStringNotEmpty(KEY_PERSISTENT_SAVED_HEADPHONE_MAC_ADDRESS)

        return when {
            // If either field is missing or empty, no headphone is reported, even when the other
            // field is still set.
            name.isNullOrEmpty() || address.isNullOrEmpty() -> null
            else -> object : Headphone() {
                override val name: String = name
                override val address: String = address
            }
        }
    }

    /**
     * Loads a String by its key, or null if it is not set
     */
    private fun getStringNotEmpty(key: String?): String? =
            mContext.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).getString(key, null)
}
