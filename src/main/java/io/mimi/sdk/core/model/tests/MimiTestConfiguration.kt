/*
 * Configuration per test type: Mt carries metadata with no fields, Ptt carries headphone metadata,
 * and the supported set holds one optional entry of each kind.
 */
package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.model.headphones.MimiHeadphoneMetadata

sealed class MimiTestConfiguration {
    data class Mt(val metadata: MimiMtMetadata) : MimiTestConfiguration()
    data class Ptt(val metadata: MimiPttMetadata) : MimiTestConfiguration()
}

class MimiMtMetadata

data class MimiPttMetadata(val headphone: MimiHeadphoneMetadata)

data class MimiSupportedTestConfigurations(
    val mt: MimiTestConfiguration.Mt?,
    val ptt: MimiTestConfiguration.Ptt?,
)
