// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, retired, served by no
// registry): log lines, exceptions and keys go to logcat (tag Crashlytics); nothing is uploaded.
package com.crashlytics.android

import com.crashlytics.android.core.CrashlyticsCore
import io.fabric.sdk.android.Kit

class Crashlytics private constructor(val core: CrashlyticsCore?) : Kit() {

    class Builder {
        private var core: CrashlyticsCore? = null
        fun core(core: CrashlyticsCore) = apply { this.core = core }
        fun build() = Crashlytics(core)
    }

    companion object {
        @JvmStatic fun log(message: String) { android.util.Log.v("Crashlytics", message) }
        @JvmStatic fun logException(throwable: Throwable) { android.util.Log.w("Crashlytics", throwable) }
        @JvmStatic fun setString(key: String, value: String) { android.util.Log.v("Crashlytics", "$key=$value") }
    }
}
