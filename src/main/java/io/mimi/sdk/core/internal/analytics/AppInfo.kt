/*
 * Application name and package, tracked as app_name and app_id.
 */
package io.mimi.sdk.core.internal.analytics

data class AppInfo(
    val appName: String,
    val packageName: String,
)
