/*
 * Each of the three preset slots may be absent and defaults to null.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Presets(
    val default: Default? = null,
    val down: Down? = null,
    val up: Up? = null
)
