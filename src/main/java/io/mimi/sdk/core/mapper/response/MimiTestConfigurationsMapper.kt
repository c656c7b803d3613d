/*
 * Maps the server's test type configuration into MimiTestTypeConfiguration, keeping only test
 * types the caller's filter allows. Test types arrive as strings and are uppercased and parsed
 * into MimiTestType; unknown strings are logged and dropped rather than failing the mapping. The
 * supported configurations, the selected type and the order list are all built from the same DTO
 * and the same filter.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.tests.TestConfigurationDto
import io.mimi.sdk.core.api.tests.TestTypeConfigurationDto
import io.mimi.sdk.core.api.tests.TestTypeMetadataDto
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiHeadphoneMetadata
import io.mimi.sdk.core.model.tests.MimiMtMetadata
import io.mimi.sdk.core.model.tests.MimiPttMetadata
import io.mimi.sdk.core.model.tests.MimiSupportedTestConfigurations
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.Log

internal fun TestTypeConfigurationDto.toMimiTestTypeConfiguration(allowedTestTypeFilter: (MimiTestType) -> Boolean): MimiTestTypeConfiguration {
    val supportedTestConfigurations = configurations.toAllowedSupportedTestConfigurations(allowedTestTypeFilter)
    // Takes the first entry of selected that parses and passes the filter, so an unknown or
    // disallowed earlier entry does not block a later one; e.g. ["xyz", "ptt"] with PTT allowed
    // yields PTT.
    val previousUsedTestType = selected.toAllowedSupportedTestType(allowedTestTypeFilter)
    return MimiTestTypeConfiguration(
        supported = supportedTestConfigurations,
        selected = previousUsedTestType,
        // The order of tests is only provided when no previously used test type is available
        order = this
            .run {
                if (previousUsedTestType == null)
                    this.configurations.toOrderIfAllowedAndSupported(allowedTestTypeFilter)
                else emptyList()
            },
    )
}

/**
 * Any exception from valueOf, such as a name with no matching constant, is logged at debug level
 * and turned into null.
 */
private fun String.toTestType(): MimiTestType? =
    try {
        MimiTestType.valueOf(this.uppercase())
    } catch (e: Exception) {
        Log("MimiTestConfigurationMapper").d("Unrecognized test type when mapping from: $this", e)
        null
    }

private fun List<String>.toAllowedSupportedTestType(allowedTestTypeFilter: (MimiTestType) -> Boolean) =
    this
        .mapNotNull { it.toTestType() }
        .firstOrNull { allowedTestTypeFilter(it) }

/**
 * Keeps the server's configuration order and any duplicates, dropping only types that do not parse
 * or are disallowed.
 */
private fun List<TestConfigurationDto>.toOrderIfAllowedAndSupported(allowedTestTypeFilter: (MimiTestType) -> Boolean) =
    this
        .mapNotNull { it.testType.toTestType() }
        .filter { allowedTestTypeFilter(it) }

private fun List<TestConfigurationDto>.toAllowedSupportedTestConfigurations(
    allowedTestTypeFilter: (MimiTestType) -> Boolean,
) = MimiSupportedTestConfigurations(
    mt = this.toConfigurationIfSupported(MimiTestType.MT, allowedTestTypeFilter) as? MimiTestConfiguration.Mt,
    ptt = this.toConfigurationIfSupported(MimiTestType.PTT, allowedTestTypeFilter) as? MimiTestConfiguration.Ptt,
)

/**
 * A disallowed type returns null before searching; otherwise the first configuration whose type
 * parses to the requested one is converted, and later duplicates are ignored.
 */
private fun List<TestConfigurationDto>.toConfigurationIfSupported(
    testType: MimiTestType,
    allowedTestTypeFilter: (MimiTestType) -> Boolean,
) = if (allowedTestTypeFilter(testType)) {
    this
        .firstOrNull { it.testType.toTestType() == testType }
        ?.toMimiTestConfiguration()
} else null

private fun TestConfigurationDto.toMimiTestConfiguration() =
    testType.toTestType()?.let { testType ->
        when (testType) {
            MimiTestType.MT -> MimiTestConfiguration.Mt(MimiMtMetadata())
            // PTT needs metadata: without it the result is null, so supported.ptt stays null even
            // when the server lists PTT.
            MimiTestType.PTT -> this.metadata?.let { MimiTestConfiguration.Ptt(it.toPttMetadata()) }
        }
    }

/**
 * Missing headphone data falls back to an empty id and ConnectionType.OTHER; an unrecognised
 * connection type string also yields OTHER.
 */
private fun TestTypeMetadataDto.toPttMetadata() =
    MimiPttMetadata(
        headphone = MimiHeadphoneMetadata(
            id = this.headphone?.id ?: "",
            connectionType = this.headphone?.connectionType?.toConnectionType() ?: Headphone.ConnectionType.OTHER,
        )
    )

private fun String.toConnectionType() =
    try {
        Headphone.ConnectionType.valueOf(this.uppercase())
    } catch (e: Exception) {
        Log("MimiTestConfigurationMapper").d("Unrecognized headphone connection type: $this", e)
        null
    }
