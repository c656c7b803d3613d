/*
 * Holds the preset payload string returned for group personalization.
 */
package io.mimi.sdk.core.api.group

data class GroupPersonalizationPresetResponseDto(
    val payload: String,
)
