// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, served only by Google's
// repository): log lines, exceptions and keys go to logcat (tag Crashlytics); nothing is uploaded.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun log(message: String) { android.util.Log.v("Crashlytics", message) }
    fun recordException(throwable: Throwable) { android.util.Log.w("Crashlytics", throwable) }
    fun setCustomKey(key: String, value: String) { android.util.Log.v("Crashlytics", "$key=$value") }

    companion object {
        private val instance = FirebaseCrashlytics()
        @JvmStatic fun getInstance() = instance
    }
}
