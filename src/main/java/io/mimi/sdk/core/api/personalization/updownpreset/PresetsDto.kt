/*
 * Holds the default, down and up preset variants, each nullable with a null default.
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class PresetsDto(
    @Json(name = "default") val default: DefaultDto? = null,
    @Json(name = "down") val down: DownDto? = null,
    @Json(name = "up") val up: UpDto? = null
)
