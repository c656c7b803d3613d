// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, served only by Google's
// repository): logged events go to logcat (tag FirebaseAnalytics) and are kept in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        android.util.Log.i("FirebaseAnalytics", "$name $params")
        events += name to params
    }

    /**
     * Unlike the library, this accepts calls off the main thread.
     */
    fun setCurrentScreen(activity: android.app.Activity, screenName: String?, screenClassOverride: String?) {
        android.util.Log.i("FirebaseAnalytics", "screen $screenName $screenClassOverride")
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        android.util.Log.i("FirebaseAnalytics", "collection enabled $enabled")
    }

    companion object {
        private val instance = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context) = instance
    }
}
