/*
 * Root JSON shape of an up/down preset: required metadata plus presets.
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class UpDownPresetDto(
    @Json(name = "metadata") val metadata: MetadataDto,
    @Json(name = "presets") val presets: PresetsDto
)
