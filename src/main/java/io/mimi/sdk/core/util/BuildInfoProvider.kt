/*
 * Reports the device model, OS name and OS version, with "unknown" when a Build field is null, and
 * reads the app's display label.
 */
package io.mimi.sdk.core.util

import android.content.Context
import android.os.Build

interface BuildInfoProvider {
    fun getDevice(): String
    fun getOperatingSystem(): String
    fun getOperatingSystemVersion(): String
}

class BuildInfoProviderImpl : BuildInfoProvider {
    override fun getDevice(): String = Build.MODEL ?: "unknown"
    override fun getOperatingSystem(): String = "Android"
    override fun getOperatingSystemVersion(): String = Build.VERSION.RELEASE ?: "unknown"
}

/**
 * Null when applicationInfo or its label is missing.
 */
fun Context.getApplicationLabel(): String? = applicationInfo?.loadLabel(packageManager)?.toString()
