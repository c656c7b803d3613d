/*
 * Test metadata carrying an optional headphone entry.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

@Keep
internal data class TestTypeMetadataDto(
    val headphone: HeadphoneDto?
)
