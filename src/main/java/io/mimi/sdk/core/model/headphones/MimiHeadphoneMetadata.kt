/*
 * Pairs a headphone id with its connection type; only this module can construct it.
 */
package io.mimi.sdk.core.model.headphones

data class MimiHeadphoneMetadata internal constructor(
        val id: String,
        val connectionType: Headphone.ConnectionType
)
