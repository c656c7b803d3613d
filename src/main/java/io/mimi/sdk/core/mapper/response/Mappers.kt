/*
 * Turns API DTOs into model types: up/down presets, group members and group personalization. Each
 * mapper is a callable class that copies fields and hands nested parts to other mappers.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.GroupPersonalizationResponseDto
import io.mimi.sdk.core.api.group.MimiGroupMemberDto
import io.mimi.sdk.core.api.personalization.updownpreset.UpDownPresetDto
import io.mimi.sdk.core.model.group.MimiGroupMember
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.updown.Default
import io.mimi.sdk.core.model.personalization.updown.Down
import io.mimi.sdk.core.model.personalization.updown.Metadata
import io.mimi.sdk.core.model.personalization.updown.Presets
import io.mimi.sdk.core.model.personalization.updown.Up
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

class UpDownPresetMapper {
    /**
     * Copies the metadata name, techLevel and version. Each of default, down and up stays null
     * when the DTO lacks it and otherwise wraps its payload; for example, a DTO with only default
     * gives Presets(default, null, null).
     */
    operator fun invoke(dto: UpDownPresetDto): UpDownPreset = UpDownPreset(
        metadata = Metadata(dto.metadata.name, dto.metadata.techLevel, dto.metadata.version),
        presets = Presets(
            default = dto.presets.default?.let { Default(it.payload) },
            down = dto.presets.down?.let { Down(it.payload) },
            up = dto.presets.up?.let { Up(it.payload) },
        ),
    )
}

internal class MimiGroupMemberMapper(private val mimiGroupMemberTypeMapper: MimiGroupMemberTypeMapper) {
    /**
     * Builds the member from id, type, name and yearOfBirth in that order. Only type goes through
     * a mapper; the other fields are copied as they are.
     */
    operator fun invoke(dto: MimiGroupMemberDto) =
        MimiGroupMember(dto.id, mimiGroupMemberTypeMapper(dto.type), dto.name, dto.yearOfBirth)
}

internal class GroupPersonalizationMapper(private val presetMapper: GroupPersonalizationPresetMapper) {
    /**
     * Wraps the mapped preset as the only argument of Personalization.
     */
    operator fun invoke(dto: GroupPersonalizationResponseDto) = Personalization(presetMapper(dto.preset))
}
