/*
 * Top-level persisted preset record pairing metadata with its three preset slots.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

import androidx.annotation.Keep

@Keep
data class UpDownPresetPersistentDto(
    val metadata: MetadataPersistentDto,
    val presets: PresetsPersistentDto
)
