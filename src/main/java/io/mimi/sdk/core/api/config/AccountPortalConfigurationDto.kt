package io.mimi.sdk.core.api.config

import com.squareup.moshi.Json

/**
 * # Internal API use only.
 *
 * [AccountPortalConfigurationDto] as a DTO class representing the configuration required to perform calls
 * to the Account Portal APIs.
 */
internal data class AccountPortalConfigurationDto(
    @Json(name = "url")
    val url: String,
)
