/*
 * Moshi-mapped group member exposing an id derived from its internal anonymous id.
 */
package io.mimi.sdk.core.model.group

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.anonymousIdToMimiUserId

data class MimiGroupMember(
    @Json(name = "id") internal val anonymousId: String,
    @Json(name = "type") internal val type: MimiGroupMemberType,
    @Json(name = "name") val name: String?,
    @Json(name = "yearOfBirth") val yearOfBirth: Int?
) {
    /**
     * Declared in the class body, so equals and hashCode ignore it.
     */
    val id = anonymousIdToMimiUserId(anonymousId)
}
