/*
 * Converts a group personalization preset response into the domain preset, keeping the payload
 * unchanged and deriving its md5 field from that payload via toPresetPayloadHash.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.GroupPersonalizationPresetResponseDto
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.toPresetPayloadHash

internal class GroupPersonalizationPresetMapper {

    operator fun invoke(input: GroupPersonalizationPresetResponseDto): Personalization.PersonalizationPreset =
        Personalization.PersonalizationPreset(
            payload = input.payload,
            md5 = input.payload.toPresetPayloadHash(),
        )
}
