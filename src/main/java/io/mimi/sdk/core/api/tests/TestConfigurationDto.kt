/*
 * One test configuration: a test type name plus optional metadata.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

@Keep
internal data class TestConfigurationDto(
    val testType: String,
    val metadata: TestTypeMetadataDto?
)
