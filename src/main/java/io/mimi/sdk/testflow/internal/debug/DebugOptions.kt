/*
 * Holds the debug switches for a test flow run as an immutable Serializable value. By default,
 * mocking, warning suppression and ramp skipping are off, both interruption features are on, and
 * result data and test type are unset.
 */
package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.testflow.activity.TestType
import java.io.Serializable

internal data class DebugOptions(
    val isMockedHeadphones: Boolean = false,
    val ignoreInactivityWarnings: Boolean = false,
    val isEnvironmentLoudnessInterruptionEnabled: Boolean = true,
    val isInterruptionCountdownEnabled: Boolean = true,
    val allowSkippingVolumeAdjustmentRamp: Boolean = false,
    val resultData: String? = null,
    val testType: TestType? = null,
) : Serializable
