/*
 * Wraps the single group personalization preset returned by the API.
 */
package io.mimi.sdk.core.api.group

data class GroupPersonalizationResponseDto(
    val preset: GroupPersonalizationPresetResponseDto
)
