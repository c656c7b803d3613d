/*
 * Persisted default, down and up presets; any may be null.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

data class PresetsPersistentDto(
    val default: PresetPersistentDto?,
    val down: PresetPersistentDto?,
    val up: PresetPersistentDto?
)
