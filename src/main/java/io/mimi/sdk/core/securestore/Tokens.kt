/*
 * Holds the access token and its expiry, plus an optional refresh token and its expiry, built by
 * copying the four matching fields of an AuthToken.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import io.mimi.sdk.core.model.auth.AuthToken
import java.util.Date

/**
 * Tokens class that hold all the tokens required in auth module
 */
@Keep
internal data class Tokens(
    internal val accessToken: String,
    internal val accessTokenExpiresAt: Date,
    internal val refreshToken: String?,
    internal val refreshTokenExpiresAt: Date?
) {
    companion object {
        /**
         * Copies each field one-to-one, so a null refresh token or expiry carries over unchanged.
         */
        fun from(authToken: AuthToken): Tokens {
            return Tokens(
                accessToken = authToken.accessToken,
                accessTokenExpiresAt = authToken.accessTokenExpiresAt,
                refreshToken = authToken.refreshToken,
                refreshTokenExpiresAt = authToken.refreshTokenExpiresAt
            )
        }
    }
}
