/*
 * Models a JSON-mapped preset with a payload, its MD5 hash and an id that defaults to that hash.
 */
package io.mimi.sdk.core.model.personalization

import com.squareup.moshi.Json

data class Personalization(
    @Json(name = "preset")
    val preset: PersonalizationPreset
) {

    data class PersonalizationPreset(
        @Json(name = "payload")
        val payload: String,

        @Json(name = "md5")
        val md5: String,
        val id: String = md5
    ) {
        /**
         * Computed once at construction; true only when hashing payload with MD5 gives exactly the
         * md5 string.
         */
        val isValid: Boolean = payload.toPresetPayloadHash() == md5
    }

    enum class Mode {
        SOCIO_DEMOGRAPHIC, PROFILE, NONE
    }
}
