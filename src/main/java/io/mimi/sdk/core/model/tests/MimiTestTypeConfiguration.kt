/*
 * Pairs the supported test configurations with an optional selected test type and an ordering of
 * test types.
 */
package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep

@Keep
data class MimiTestTypeConfiguration(
    val supported: MimiSupportedTestConfigurations,
    val selected: MimiTestType?,
    val order: List<MimiTestType>
)
