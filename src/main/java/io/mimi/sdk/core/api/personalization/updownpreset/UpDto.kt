/*
 * Up preset whose whole content arrives as one string payload.
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class UpDto(
    @Json(name = "payload") val payload: String
)
