/*
 * Headphone entry in test metadata: required id, optional connection type.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

@Keep
internal data class HeadphoneDto(
    val id: String,
    val connectionType: String?
)
