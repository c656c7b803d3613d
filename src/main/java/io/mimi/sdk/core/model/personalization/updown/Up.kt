/*
 * Holds the single payload string that fills the up slot in Presets.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Up(
    val payload: String
)
