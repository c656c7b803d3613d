/*
 * Test-type configuration response, read by a Moshi-generated adapter, listing configurations and
 * the selected and supported test type names.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class TestTypeConfigurationDto(
    val configurations: List<TestConfigurationDto>,
    val selected: List<String>,
    val supported: List<String>
)
