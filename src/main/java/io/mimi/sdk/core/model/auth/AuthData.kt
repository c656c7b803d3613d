/*
 * Client details carried inside an AuthToken, with JSON keys mapped by Moshi.
 */
package io.mimi.sdk.core.model.auth

import com.squareup.moshi.Json

/**
 * Every list defaults to empty, so only id must be supplied.
 */
internal data class AuthData(
    @Json(name = "id")
    val id: String,
    @Json(name = "grants")
    val grants: List<String> = emptyList(),
    @Json(name = "scopes")
    val scopes: List<AuthScope> = emptyList(),
    @Json(name = "redirect_uris")
    internal val redirectUris: List<String> = emptyList()
)
