package io.mimi.sdk.core.api.config

import com.squareup.moshi.Json

/**
 * # Internal API use only.
 *
 * [RemoteConfigurationDto] is a DTO class representing the remote configuration required for the SDK operation.
 */
internal data class RemoteConfigurationDto(
    @Json(name = "features")
    val features: FeatureConfigurationDto,
)
