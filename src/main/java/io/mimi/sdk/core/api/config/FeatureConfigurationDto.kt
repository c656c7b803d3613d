package io.mimi.sdk.core.api.config

import com.squareup.moshi.Json

/**
 * # Internal API use only.
 *
 * [FeatureConfigurationDto] is a DTO class representing the services available to the SDK.
 */
internal data class FeatureConfigurationDto(
    @Json(name = "accountPortal")
    val accountPortal: AccountPortalConfigurationDto,
)
