/*
 * Optional user-update fields; without @Json, Moshi uses the property names as keys.
 */
package io.mimi.sdk.core.api.users

internal data class UpdateUserRequestBody(
        val sex: String? = null,
        val yearOfBirth: Int? = null,
        val nickname: String? = null
)
