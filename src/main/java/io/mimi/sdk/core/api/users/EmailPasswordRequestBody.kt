/*
 * Moshi JSON body carrying a required, non-null email and password pair.
 */
package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

internal data class EmailPasswordRequestBody(
        @Json(name = "email") internal val email: String,
        @Json(name = "password") internal val password: String
)
