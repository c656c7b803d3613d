/*
 * Converts between the domain UpDownPreset model and its persistent DTO tree in both directions.
 * Each direction maps metadata field by field and each preset slot by copying its payload, so a
 * round trip keeps name, techLevel, version and every payload unchanged.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

import io.mimi.sdk.core.model.personalization.updown.Default
import io.mimi.sdk.core.model.personalization.updown.Down
import io.mimi.sdk.core.model.personalization.updown.Metadata
import io.mimi.sdk.core.model.personalization.updown.Presets
import io.mimi.sdk.core.model.personalization.updown.Up
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

class UpDownPresetPersistentDtoMapper {

  fun toPersistentDto(upDownPreset: UpDownPreset): UpDownPresetPersistentDto =
      UpDownPresetPersistentDto(
          metadata = toMetadataDto(upDownPreset.metadata), presets = toPresetsDto(upDownPreset.presets))

  private fun toMetadataDto(metadata: Metadata): MetadataPersistentDto =
      MetadataPersistentDto(
          name = metadata.name,
          techLevel = metadata.techLevel,
          version = metadata.version
      )

  /**
   * A null slot stays null rather than becoming an empty payload; for example, a preset with only
   * up set yields default and down as null.
   */
  private fun toPresetsDto(presets: Presets): PresetsPersistentDto =
      PresetsPersistentDto(
          default = presets.default?.let { default -> PresetPersistentDto(payload = default.payload) },
          down = presets.down?.let { down -> PresetPersistentDto(payload = down.payload) },
          up = presets.up?.let { up -> PresetPersistentDto(payload = up.payload) }
      )

  fun fromPersistentDto(upDownPresetDto: UpDownPresetPersistentDto): UpDownPreset =
      UpDownPreset(
          metadata = toMetadata(upDownPresetDto.metadata), presets = toPresets(upDownPresetDto.presets))

  private fun toMetadata(dto: MetadataPersistentDto): Metadata =
      Metadata(name = dto.name, techLevel = dto.techLevel, version = dto.version)

  /**
   * Rebuilds each slot as its own type, Default, Down or Up, so the persisted slot position
   * decides which type the payload gets.
   */
  private fun toPresets(dto: PresetsPersistentDto): Presets =
      Presets(
          default = dto.default?.let { default -> Default(payload = default.payload) },
          down = dto.down?.let { down -> Down(payload = down.payload) },
          up = dto.up?.let { up -> Up(payload = up.payload) })
}
