/*
 * Persisted form of one preset, holding only its string payload.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset.persistence

data class PresetPersistentDto(
    val payload: String
)
