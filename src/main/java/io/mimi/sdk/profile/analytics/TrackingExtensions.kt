/*
 * Helpers for the use cases above: they tag any property map with the profile package name through
 * withSdkProperties, and they add a test type entry.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.withSdkProperties
import io.mimi.sdk.testflow.activity.TestType

internal fun withProfileModuleProperties(properties: Map<String, Any?>): Map<String, Any?> {
    return properties.withSdkProperties(
        packageName = "io.mimi.sdk.profile"
    )
}

/**
 * The top-level function and this extension would both compile to a static method taking one Map,
 * so the JVM name keeps them apart.
 */
@JvmName("withProfileModulePropertiesExt")
internal fun Map<String, Any?>.withProfileModuleProperties(): Map<String, Any?> = withProfileModuleProperties(this)

internal fun Map<String, Any?>.withTestTypeProperty(testType: TestType): Map<String, Any?> {
    // Stores the enum name, so renaming a TestType constant changes the reported value.
    return this + mapOf("test_type" to testType.name)
}
