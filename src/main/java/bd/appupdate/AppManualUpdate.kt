package bd.appupdate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import bx.logging.Log
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The update path without the Play Store: asks the manual-update server for the latest release and
 * offers its download link. The server's URL is the setting [URL] (the app's "global" preferences),
 * [DEFAULT_URL] without one.
 */
class AppManualUpdate(private val client: OkHttpClient, private val application: Application) {

    /**
     * Hands the server's release to [callback] on the main thread when it is newer than
     * AppUpdateModule.appVersion; null when it is not, or the check fails.
     */
    fun check(callback: (ManualUpdateInfo?) -> Unit) {
        // Main-looper handler, so callback always runs on the main thread, whichever thread calls
        // check.
        val main = Handler(Looper.getMainLooper())
        // A malformed stored URL makes toHttpUrl throw here, in the caller, before any request is
        // made.
        val url = application.getSharedPreferences("global", Context.MODE_PRIVATE).getString(URL, null) ?: DEFAULT_URL
        val request = Request.Builder()
            .url(url.toHttpUrl().newBuilder().addQueryParameter("buildType", AppUpdateModule.buildType).build())
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.warn("manual update check failed - ignored: $e")
                main.post { callback(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val info = response.use { read(it) }
                // Checked on the main thread; an unreadable or not newer release gives null.
                main.post { callback(info?.takeIf { isNewer(it.version, AppUpdateModule.appVersion) }) }
            }
        })
    }

    private fun read(response: Response): ManualUpdateInfo? = when {
        !response.isSuccessful -> {
            Log.warn("manual update check failed - ignored: ${response.code}")
            null
        }
        else -> runCatching { Gson().fromJson(response.body!!.string(), ManualUpdateInfo::class.java) }
            .onFailure { Log.error(it, "manual update info unreadable") }.getOrNull()
    }

    /** Compares dotted versions part by part as numbers ("2.10" is newer than "2.9"). */
    private fun isNewer(version: String, current: String): Boolean {
        // Non-numeric and missing parts count as 0, so "2.1" equals "2.1.0" and "2.1-beta" reads
        // as 2.0.
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = current.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(a.size, b.size))
            .map { (a.getOrNull(it) ?: 0).compareTo(b.getOrNull(it) ?: 0) }
            .firstOrNull { it != 0 } == 1
    }

    /**
     * Shows the release's version, notes and link; [callback] gets true when the user puts it off,
     * false when the link is opened.
     */
    fun show(activity: Activity, info: ManualUpdateInfo, callback: (ignored: Boolean) -> Unit) {
        // Not cancelable, so it closes only through one of the buttons.
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.app_update_title, info.version))
            .setMessage(info.notes + "\n\n" + info.link)
            .setCancelable(false)
            .setPositiveButton(R.string.app_update_download) { _, _ ->
                callback(false)
                // callback(false) has already run even when no app can open the link.
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.link))) }
                    .onFailure { Log.error(it, "failed opening ${info.link}") }
            }
            .setNegativeButton(R.string.app_update_later) { _, _ -> callback(true) }
            .show()
    }

    companion object {
        const val URL = "AppManualUpdate.URL"
        const val DEFAULT_URL = "https://files.vendor.example/exchange/app/android/Version.json"
    }
}
