/*
 * Checks a remote JSON file for newer firmware and publishes the result as Update events. A call
 * to updateAvailable sends a Basic-auth request, parses the reply into UpdateDevices, and compares
 * versions for each device whose name matches. Results flow through one shared subject that
 * callers observe through the updateAvailable property. Subscribers must attach before the request
 * finishes, because a publish subject does not replay past events.
 */
package com.cyrefen.android

import android.util.Base64
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class UpdateManager {
    private val client = OkHttpClient()

    private val user = "updater"
    private val password = "PASSWORD_PLACEHOLDER"

    /**
     * Emits on OkHttp's callback thread: once on failure, once per matching newer device, and
     * nothing when no match is newer.
     */
    private val mUpdateAvailable = PublishSubject.create<Update>()
    val updateAvailable: Observable<Update>
        get() = mUpdateAvailable.share()

    fun updateAvailable(headphoneName: String, firmwareVersion: String) {

        val credentials = "${user}:${password}"
        val basicAuth = "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        val request = Request.Builder()
            .header("Authorization", basicAuth)
            .url("https://files.vendor.example/exchange/firmware/wireless_dfu/Versions.json")
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mUpdateAvailable.onNext(Update(false, null, e))
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val responseText = response.body?.string()
                val gson = GsonBuilder().create()
                val devices = try {
                    // A non-2xx status or an empty body is treated like unparsable JSON and leads
                    // to the single error emission below.
                    if (!response.isSuccessful || responseText.isNullOrEmpty()) null
                    else gson.fromJson(responseText, UpdateDevices::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (devices == null || devices.devices == null) {
                    mUpdateAvailable.onNext(Update(false, null, IOException("Unexpected update response")))
                    return
                }

                devices.devices.forEach { device ->
                    if (device.name == headphoneName) {
                        Log.d(UpdateManager.TAG, getVersionInt(device.currentVersion.deployVersion).toString())
                        if (isOlderVersion(firmwareVersion, device.currentVersion.deployVersion)) {
                            mUpdateAvailable.onNext(Update(true, device.currentVersion.deployVersion, null))
                        }
                    }
                }
            }
        })
    }

    private fun getVersionInt(version: String): Int {
        // Each dot-separated part must be an integer: "1.2.3" gives 1000+200+3 = 1203, which is
        // used only for logging.
        val versionParts = version.split(".").map { it.toInt() }
        return versionParts[0]*1000 + versionParts[1]*100 + versionParts[2]
    }

    private fun isOlderVersion(installed: String, available: String): Boolean {
        val a = installed.split(".").map { it.toInt() }
        val b = available.split(".").map { it.toInt() }
        // Compares the first three parts from left to right. For "1.2.3" against "1.3.0", the
        // second part decides (2<3), so the result is true. Equal versions return false.
        for (i in 0 until 3) {
            if (a[i] != b[i]) return a[i] < b[i]
        }
        return false
    }

    companion object {
        val TAG = UpdateManager::class.java.simpleName
    }
}
