/*
 * Pairs a Metadata header with its Presets, and neither may be null.
 */
package io.mimi.sdk.core.model.personalization.updown

data class UpDownPreset(
    val metadata: Metadata,
    val presets: Presets,
)
