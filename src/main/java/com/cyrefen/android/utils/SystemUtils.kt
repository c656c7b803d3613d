/*
 * Reads device build properties to guess whether the app is running on an emulator.
 */
package com.cyrefen.android.utils

import android.os.Build
import android.view.WindowManager

class SystemUtils {

    companion object {

        private val TAG = SystemUtils::class.java.simpleName

        /**
         * Returns true when any build field matches a known emulator marker string. Because &&
         * binds tighter than ||, BRAND and DEVICE must both start with "generic" to count
         * together.
         */
        fun isEmulator(): Boolean {
            return (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT)
        }

        fun printScreenDebugInformation(windowManager: WindowManager){
        }
    }
}
