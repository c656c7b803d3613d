/*
 * Header carried by UpDownPreset: a name plus integer techLevel and version.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Metadata(
    val name: String,
    val techLevel: Int,
    val version: Int,
)
