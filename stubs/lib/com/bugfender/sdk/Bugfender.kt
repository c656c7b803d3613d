// Stand-in for Bugfender remote logging (com.bugfender.sdk:android, served only by JitPack): lines go
// to logcat (tag Bugfender); nothing is uploaded.
package com.bugfender.sdk

import android.content.Context

object Bugfender {
    /**
     * Ignores appKey and debug.
     */
    @JvmStatic fun init(context: Context, appKey: String, debug: Boolean) { android.util.Log.i("Bugfender", "init") }
    @JvmStatic fun d(tag: String, text: String) { android.util.Log.d("Bugfender", "$tag $text") }
    @JvmStatic fun w(tag: String, text: String) { android.util.Log.w("Bugfender", "$tag $text") }
    @JvmStatic fun e(tag: String, text: String) { android.util.Log.e("Bugfender", "$tag $text") }
}
