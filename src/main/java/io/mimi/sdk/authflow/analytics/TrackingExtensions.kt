/*
 * Adds this module's package name to tracking properties by delegating to the core
 * withSdkProperties helper, offered both as an extension and as a plain function.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.withSdkProperties

private const val AUTH_PACKAGE = "io.mimi.sdk.authflow"

internal fun Map<String, Any?>.withAuthModuleProperties(): Map<String, Any?> {
  return withSdkProperties(packageName = AUTH_PACKAGE)
}

/**
 * Both functions would compile to the same static signature taking a Map, so this JvmName keeps
 * them from clashing on the JVM.
 */
@JvmName("withAuthModulePropertiesOf")
internal fun withAuthModuleProperties(properties: Map<String, Any?>): Map<String, Any?> = properties.withAuthModuleProperties()
