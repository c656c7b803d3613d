/*
 * Maps core test paradigms to test-flow test types and tells which test types the device supports.
 */
package io.mimi.sdk.testflow.activity

import io.mimi.sdk.core.model.config.TestParadigm

internal val paradigmMappings = mapOf(
    TestParadigm.MT to TestType.MT,
    TestParadigm.PTT to TestType.PTT,
)

/**
 * Both existing types return true.
 */
fun TestType.isSupportedOnDevice(): Boolean {
    return when (this) {
        TestType.PTT, TestType.MT -> true
    }
}
