/*
 * Persists per-headphone metadata as JSON strings in a private SharedPreferences file, keyed by
 * Bluetooth address, and wraps the legacy last-connected store in RxJava Singles. saveData and
 * loadData only find each other's entries when the saved bluetoothAddress equals the address of
 * the Headphone used for lookup. The Single methods do their work each time they are subscribed,
 * turning a null or false result from the legacy store into an error. Capabilities come from a
 * bundled JSON asset that is parsed once, on first access.
 */
package com.cyrefen.android.bluetooth.repository

import android.content.Context
import android.content.SharedPreferences

import com.cyrefen.android.bluetooth.data.HeadphoneCapabilitiesData
import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.bluetooth.data.headphone.Headphone

import io.reactivex.Single

import java.io.InputStream

import javax.inject.Inject

import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

class HeadphonesMetaDataPreferencesStore @Inject constructor(
        context: Context,
        private val mLatestStore: LegacyLastConnectedHeadphoneToPreferencesStore)
    : HeadphonesMetaDataRepository {
    /**
     * commit writes synchronously, and its Boolean result is returned directly to the caller.
     */
    override fun deleteData(data: HeadphoneMetaData): Boolean =
            mPrefs.edit().remove(data.bluetoothAddress).commit()

    override fun saveData(data: HeadphoneMetaData): Boolean =
            mPrefs.edit().putString(data.bluetoothAddress, data.toJson()).commit()

    override fun loadData(forHeadphone: Headphone): HeadphoneMetaData? {
        val rawValue = getStringNotEmpty(forHeadphone.address)

        // A missing key yields null; anything stored is decoded, and malformed JSON makes
        // decodeFromString throw rather than return null.
        return when(rawValue) {
            null -> null
            else -> fromJson(rawValue)
        }
    }

    private fun fromJson(json: String): HeadphoneMetaData =
            Json.decodeFromString(HeadphoneMetaData.serializer(), json)

    private fun HeadphoneMetaData.toJson(): String =
            Json.encodeToString(HeadphoneMetaData.serializer(), this)

    /**
     * Declared below the methods but still initialized during construction, before any of them can
     * run.
     */
    private val mPrefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)

    override fun getLatestSelectedHeadphone(): Single<Headphone> {
        return Single.create {
            val result = mLatestStore.loadHeadphone()
            when {
                result != null -> {
                    it.onSuccess(result)
                }
                else -> {
                    it.onError(Throwable("No headphone saved"))
                }
            }
        }
    }

    override fun removeLatestSelectedHeadphone(): Single<Headphone> {
        return Single.create {
            val result = mLatestStore.loadHeadphone()

            when {
                // The && short-circuits, so deletion is only tried when a headphone is saved;
                // deleting writes empty strings, which loadHeadphone then treats as no headphone.
                result != null && mLatestStore.deleteHeadphone() -> {
                    it.onSuccess(result)
                }
                else -> {
                    it.onError(Throwable("Could not delete"))
                }
            }
        }
    }

    override fun saveLatestSelectedHeadphone(headphone: Headphone): Single<Headphone> {
        return Single.create {
            when {
                mLatestStore.saveHeadphone(headphone) -> {
                    it.onSuccess(headphone)
                }
                else -> {
                    it.onError(Throwable("Could not save"))
                }
            }
        }
    }

    /**
     * Parsed once on first access and cached, so later reads return the same map without opening
     * the asset again.
     */
    override val capabilities by lazy<Map<String, HeadphoneCapabilitiesData>> {
        val inputStream: InputStream = context.assets.open("headphoneSettings.json")
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()

        return@lazy Json.decodeFromString<Map<String, HeadphoneCapabilitiesData>>(
                String(buffer, Charsets.UTF_8))
    }

    private fun getStringNotEmpty(key: String?): String? {
        return mPrefs.getString(key, null)
    }

    companion object {
        @Suppress("UNUSED")
        val TAG = HeadphonesMetaDataPreferencesStore::class.java.simpleName
        private const val PREFERENCES_FILENAME = "headphone_settings.meta_data"
    }
}
