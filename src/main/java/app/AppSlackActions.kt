/*
 * Sends a text to a Slack webhook as the JSON body {"text": ...}, with the URL read from
 * preferences on each call.
 */
package app

import bx.logging.Log
import bx.system.Preferences
import bx.system.get
import com.google.gson.Gson
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Statistics builds only: posts a text to the Slack webhook of the "global" preference [URL] (none set: nothing is sent). */
class AppSlackActions(private val client: OkHttpClient, private val gson: Gson, private val preferences: Preferences) {
    fun post(text: String) {
        val url = preferences.get<String>(URL) ?: return Log.info("no Slack webhook")
        val body = gson.toJson(mapOf("text" to text)).toRequestBody("application/json".toMediaType())
        // The call is enqueued, so post returns at once; failures are only logged, and responses
        // are closed without checking their status.
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = Log.warn("Slack: $e")
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
        })
    }

    companion object {
        const val URL = "AppSlackActions.URL"
    }
}
