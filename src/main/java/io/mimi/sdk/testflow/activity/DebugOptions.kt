/*
 * Bundles the test flow's debug switches: defaults keep interruption checks on and all mocking and
 * skipping off, and Serializable lets the set travel as one value.
 */
package io.mimi.sdk.testflow.activity

import java.io.Serializable

data class DebugOptions(
    val mockEarphone: Boolean = false,
    val isWirelessMocked: Boolean = false,
    val allowSkippingBothEars: Boolean = false,
    val ignoreInactivityWarnings: Boolean = false,
    val isEnvironmentLoudnessInterruptionEnabled: Boolean = true,
    val isInterruptionCountdownEnabled: Boolean = true,
    val allowSkippingVolumeAdjustmentRamp: Boolean = false,
    private val resultData: String? = null,
    private val testType: TestType? = null,
) : Serializable
