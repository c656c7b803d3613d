package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.withSdkProperties

/**
 * Package name stamped onto every auth module event's properties.
 */
private const val AUTH_PACKAGE = "io.mimi.sdk.authflow"

internal fun Map<*, *>.withAuthModuleProperties(): Map<*, *> {
  return withSdkProperties(packageName = AUTH_PACKAGE)
}
