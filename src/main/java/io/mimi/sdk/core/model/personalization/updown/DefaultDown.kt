/*
 * Wrappers for preset payloads, filled by UpDownPresetMapper from the DTO payloads.
 */
package io.mimi.sdk.core.model.personalization.updown

data class Default(val payload: String)

data class Down(val payload: String)
