package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.model.MimiUser

/**
 * Adds SDK properties into the given map:
 *
 * ```
 * "sdk_version_string" to versionName,
 * "sdk_build_number" to buildNumber,
 * "sdk_framework_id" to reverse-DNS ID of the specific SDK module,
 * "sdk_framework_name" to name of the specific SDK module (e.g. "Authentication"),
 * ```
 */
fun Map<String, Any?>?.withSdkProperties(
    versionName: String = "9.1.0",
    buildNumber: Int = 2118,
    packageName: String,
) =
    withExtraProperties(
        "sdk_version_string" to versionName,
        "sdk_build_number" to buildNumber,
        "sdk_framework_id" to packageName,
        "sdk_framework_name" to packageName.getModuleNameFromPackageName(),
    )

private fun String.getModuleNameFromPackageName(): String {
    // Takes the last package segment and capitalises its first letter, e.g. "io.mimi.sdk.core"
    // gives "Core".
    return split(".").last().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}

/**
 * Adds given properties to the map.
 *
 * In case of property key being already present the value will be overridden.
 */
private fun Map<String, Any?>?.withExtraProperties(
    vararg pairs: Pair<String, Any?>,
): Map<String, Any?> = mapOf(*pairs).let { extraProperties ->
    this?.plus(extraProperties) ?: extraProperties
}

/**
 * Adds application properties into the given map.
 */
fun Map<String, Any?>?.withApplicationProperties(appInfo: AppInfo) = withExtraProperties(
    "app_name" to appInfo.appName,
    "app_id" to appInfo.packageName,
)

/**
 * Adds user properties into the given map.
 */
fun Map<String, Any?>?.withUserProperties(user: MimiUser?) = withExtraProperties(
    "user_authenticated" to (user != null),
    "user_anonymous" to (user?.anonymous ?: false),
)

/**
 * Adds core module properties into the given map.
 */
internal fun Map<String, Any?>?.withCoreModuleProperties() = withSdkProperties(
    packageName = "io.mimi.sdk.core",
)
